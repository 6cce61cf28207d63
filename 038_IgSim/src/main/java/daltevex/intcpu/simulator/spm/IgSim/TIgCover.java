/*
 * Models the container's cover: it can be selected but not deleted, and its single sight is a
 * TIgCoverSight. It accepts born requests only under the name "TIgMeter", which the density,
 * pressure, temperature and volume meter tools use, and only at points that hit a socket on that
 * sight. It records whether run mode is current and flags its sight for redraw whenever its
 * properties change.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

/**
 * <CODE>TIgCover</CODE> is a <CODE>TElementBase</CODE>
 * successor responding to the cover of the container. 
 *
 */

public class TIgCover extends TElementBase implements TBornPossibilityController {

  public boolean isRunned=false;

  public TIgCover(SimInfoCLASS SimInfo)
   {
     super (SimInfo, null);
   }
  public TIgCover(SimInfoCLASS _simInfo, final TElementBase _parent)
   {
     super(_simInfo, _parent);
   }



  
  public boolean checkBornPossibility(final String _name, final int x, final int y) {
    if (_name.equals("TIgMeter"))
      return ((TIgCoverSight)getSight(0)).checkSocketsHit(x, y);
    return false;
  }

  public TElementBase clone(final TElementBase _elParent)
   {
     return new TIgCover(SimInfo, _elParent);
   }

  protected void fillSightVector()
   {
     addSight(new TIgCoverSight(this));
   }

  public boolean isDeletable()
   {
     return false;
   }

  public boolean isSelectable()
   {
     return true;
   }


	public void rfChangeMode (int currentMode)
	{
	  super.rfChangeMode(currentMode);
	  if (currentMode == SimInfoCLASS.modeRun){
		isRunned=true;
	  }else{
		isRunned=false;
	  }
	}

	public void rfPropertiesChanged ()
	{
		super.rfPropertiesChanged ();
		((GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);	  
	}


}
