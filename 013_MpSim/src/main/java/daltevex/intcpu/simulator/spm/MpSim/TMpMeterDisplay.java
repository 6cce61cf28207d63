/*
 * Abstract element that shows a text value over a picture. updateData stores the string and marks
 * sight 0 for redraw, and TMpMeterDisplaySight then draws the text over the image named by
 * fileName. It can't be deleted or selected by the user; remove destroys it directly.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class TMpMeterDisplay extends TElementBase {
	
	String fileName;	// File name of the picture to use for meter display
	
	/**
	 * Shown until the first updateData call.
	 */
	String m_value="none"; // String representation of a value
	
	public TMpMeterDisplay(SimInfoCLASS SimInfo,TElementBase _parent,
						   String _fileName)
	{
		super(SimInfo,_parent);
		fileName = _fileName;
	}

	protected void fillSightVector() {
		addSight(new TMpMeterDisplaySight(this));
	}

	public boolean isDeletable() {
		return false;
	}

	public boolean isSelectable() {
		return false;
	}

	public void remove() {
		super.destroy();
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		((GEGraphObjectBase)getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	
	public void updateData(String _value) {
	    m_value = _value;
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

} // class TMpMeterDisplay
