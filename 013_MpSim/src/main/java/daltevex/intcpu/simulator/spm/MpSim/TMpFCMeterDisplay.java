/*
 * Display element for the impulse-per-collision meter, drawn by a single TSpmMeterDisplaySight
 * with the picture "fcmeter.gif".
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TMpFCMeterDisplay extends TSpmMeterDisplay {

	public TMpFCMeterDisplay(SimInfoCLASS SimInfo,TElementBase _parent) {
		super(SimInfo,_parent);
	}
	
	public TElementBase clone(TElementBase _elParent)
		{return new TMpFCMeterDisplay(super.SimInfo,_elParent);}

	protected void fillSightVector() {
		addSight(new TSpmMeterDisplaySight(this,"fcmeter.gif"));
	}
}
