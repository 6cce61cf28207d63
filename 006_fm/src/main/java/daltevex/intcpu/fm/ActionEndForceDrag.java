package com.ot.intcips.fm;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TAction;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TSightBase;

public class ActionEndForceDrag extends TAction
  {
  public ActionEndForceDrag(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  /**
   * This finishes a drag on the element's first sight. It does nothing if that sight is absent.
   */
  public void executeAction(String coms[])
	{
	undo=null;

	TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
	TSightBase sg=el.getSight(0);
	if(sg!=null){
	sg.rfEndHotSpotMoving(0);
	}
	}

  public String getName()
	{
	return "endDragging";
	}
  }
