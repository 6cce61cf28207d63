package com.ot.intcips.simulator.spm.MpSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

public class TMpCSMeterDisplay extends TSpmMeterDisplay {


    public TMpCSMeterDisplay(SimInfoCLASS SimInfo,TElementBase _parent) {
	    super(SimInfo,_parent);
    }

    public TElementBase clone(TElementBase _elParent){
      return new TMpCSMeterDisplay(SimInfo,_elParent);
    }

    /**
     * One sight at index 0; the simulator hides it by index right after the display is created.
     */
    protected void fillSightVector(){
               addSight(new TSpmMeterDisplaySight(this,"csmeter.gif"));
    }
}
