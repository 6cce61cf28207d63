package com.ot.intcips.simulator.spm.MpSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

/**
 * Display linked to the impulse-per-collision meter, drawn from the fcmeter.gif picture.
 */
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
