/*
 * Meter display element for the total-force meter; it shows one display sight using the
 * "tfmeter.gif" image.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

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
 * The display has exactly one sight, registered here.
 */
protected void fillSightVector() {
        addSight(new TSpmMeterDisplaySight(this,"tfmeter.gif"));
    }
}
