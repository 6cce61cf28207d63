/*
 * Display element for the collisions-per-second meter. Its one sight shows csmeter.gif, and clone
 * builds a fresh display under the given parent.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TMpCSMeterDisplay extends TSpmMeterDisplay {

	public TMpCSMeterDisplay(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
    public TMpCSMeterDisplay(SimInfoCLASS SimInfo,TElementBase _parent) {
		super(SimInfo,_parent);
    }

    public daltevex.intcpu.cs.TElementBase clone(daltevex.intcpu.cs.TElementBase _elParent) {
        return new TMpCSMeterDisplay(SimInfo,_elParent);
    }
	/**
	 * Adds exactly one sight. That sight is index 0, which MpSimulator removes from the screen
	 * after placing the display.
	 */
	protected void fillSightVector(){
	addSight(new TSpmMeterDisplaySight(this,"csmeter.gif"));
	}

}
