package com.ot.intcips.simulator.spm.MpSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

public class TMpTFMeterDisplay
                extends TSpmMeterDisplay
{
    public TMpTFMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo,_parent);
    }

    public TElementBase clone(TElementBase _elParent) {
          return new TMpTFMeterDisplay(SimInfo,_elParent);
  }
/**
 * The display uses a single sight, drawn from tfmeter.gif.
 */
protected void fillSightVector() {
        addSight(new TSpmMeterDisplaySight(this,"tfmeter.gif"));
    }
}
