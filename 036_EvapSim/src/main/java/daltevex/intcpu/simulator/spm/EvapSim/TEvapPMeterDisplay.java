/*
 * Display element paired with pressure meters and drawn from pressure.gif. Both constructors
 * forward unchanged to TSpmMeterDisplay.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TEvapPMeterDisplay extends TSpmMeterDisplay {
	public TEvapPMeterDisplay(daltevex.intcpu.cs.SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public TEvapPMeterDisplay(daltevex.intcpu.cs.SimInfoCLASS _simInfo, daltevex.intcpu.cs.TElementBase _parent) {
		super(_simInfo, _parent);
	}

	/**
	 * A copy is a fresh display built under the new parent. No state is carried over.
	 */
	public daltevex.intcpu.cs.TElementBase clone(daltevex.intcpu.cs.TElementBase _elParent) {
		return new daltevex.intcpu.simulator.spm.EvapSim.TEvapPMeterDisplay(SimInfo, _elParent);
	}

	protected void fillSightVector() {
		addSight(new TSpmMeterDisplaySight(this, "pressure.gif"));
	}
}
