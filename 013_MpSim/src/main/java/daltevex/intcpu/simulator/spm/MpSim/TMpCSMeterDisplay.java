/*
 * Meter display element for the collisions-per-second meter, drawn through one sight built from
 * its own image.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TMpCSMeterDisplay extends TSpmMeterDisplay {


    public TMpCSMeterDisplay(SimInfoCLASS SimInfo,TElementBase _parent) {
	    super(SimInfo,_parent);
    }

    public TElementBase clone(TElementBase _elParent){
      return new TMpCSMeterDisplay(SimInfo,_elParent);
    }

    /**
     * Adds exactly one sight, which Initialize reaches as sight 0 to take it off the screen.
     */
    protected void fillSightVector(){
               addSight(new TSpmMeterDisplaySight(this,"csmeter.gif"));
    }
}
