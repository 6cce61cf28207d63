/*
 * Element that holds the latest reading as text, starting from the resource "N/A_1". It flags its
 * sight for redraw whenever a meter passes a new value.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;

abstract public class TSpmMeterDisplay extends TElementBase
{
	protected String m_value;

	public TSpmMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent)
	{
		super(SimInfo,_parent);

		m_value=((Resources)super.SimInfo).getResource("N/A_1");
	}

	public boolean isDeletable() { return false; }

	public boolean isSelectable()
	{
		return true;
	}

	public void rfPropertiesChanged()
	{
		// Redraws the sight for the simulator's current sightMode, whereas updateData always
		// redraws sight 0.
		super.rfPropertiesChanged();

		((GEGraphObjectBase)getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}

	public void updateData(String _value)
	{
		m_value=_value;

		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	} 
}
