package com.ot.intcips.simulator.spm.EvapSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

public class TEvapDMeterDisplay extends TSpmMeterDisplay {

  public TEvapDMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
  }

  public TElementBase clone(TElementBase _elParent) {
    return new TEvapDMeterDisplay(SimInfo, _elParent);
  }

  protected void fillSightVector() {
    // A single sight that uses the density image.
    addSight(new TSpmMeterDisplaySight(this, "density.gif"));
  }

}
