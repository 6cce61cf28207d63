/*
 * Density meter display that differs from its base display only in its single sight, a meter
 * display sight drawn with density.gif; clone returns the same type under the given parent.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TDiffusDMeterDisplay extends TDiffusMeterDisplay{
	public TDiffusDMeterDisplay(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public TDiffusDMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TDiffusDMeterDisplay(SimInfo,_elParent);
	}
	
	protected void fillSightVector(){
		addSight(new TSpmMeterDisplaySight(this, "density.gif"));
	}

}
