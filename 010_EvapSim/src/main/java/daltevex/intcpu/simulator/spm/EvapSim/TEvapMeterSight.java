/*
 * Draws the picture of an evaporation meter and decides once, on its first placement, whether that
 * point lies in the upper region of the enclosing container sight. It stores the answer in the
 * owning `TEvapMeter`. The detected flag is saved and restored, so a reloaded meter keeps its
 * earlier decision.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.TSpmPictureMeterSight;

import java.awt.Color;

import daltevex.ge.GEObject;

public class TEvapMeterSight extends TSpmPictureMeterSight {

	/**
	 * Becomes true after the first `setRefPoint`, so later moves do not re-evaluate the region.
	 */
	private boolean m_isDetected = false;


    public TEvapMeterSight(TElementBase _parent, String _fname, 
    					   int _hwidth, int _hheight,
						   int _offset, Color _color)
      {
        super(_parent, _fname,_hwidth,_hheight,_offset,_color);
      }


	public void Externalize (SaveRestoreManager srm){
		super.Externalize (srm);
		srm.saveField ("isDetected",m_isDetected);
	}


	public void Internalize (SaveRestoreManager srm){
		super.Internalize (srm);
		m_isDetected = srm.getBoolean ("isDetected", m_isDetected);
	}

	/**
	 * If the graphic parent is not a `TEvapContainerSight`, the flag is still set and `m_isUpper`
	 * keeps its previous value; in both cases the base class then stores the point.
	 */
	public void setRefPoint (int x, int y){
		if (!m_isDetected){
		  GEObject obj = ((GEGraphObjectBase)this).getGEParent ();
		  if (obj instanceof TEvapContainerSight)
		    ((TEvapMeter)((TSightBase)this).parent).m_isUpper = ((TEvapContainerSight)obj).isUpper (x,y);
		  m_isDetected = true;
		}
	    super.setRefPoint (x,y);
	}
}
