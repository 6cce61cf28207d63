/*
 * Element placed on a TMpWall to serve as the parent of meters; getWall returns that parent as a
 * TMpWall, which is how TMpFCMeter reaches the wall's data. It is not selectable, and a property
 * change redraws the sight of the current sight mode.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Color;

public class TMpMeterHotSpot extends TElementBase {
	
	public Color m_color=Color.red;

	public TMpMeterHotSpot(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo,_parent);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TMpMeterHotSpot(super.SimInfo,_elParent);
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.simulator.spm.MpSim.TMpWall");
	}

	protected void fillSightVector() {
		addSight(new TMpMeterHotSpotSight(this));
	}

	public boolean isSelectable() {
		return false;
	}
	
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		((GEGraphObjectBase)getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	
	public TMpWall getWall() {
		return (TMpWall)super.elParent;
	}
}
