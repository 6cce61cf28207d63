/*
 * Density meter display that differs from the shared meter display only in its single sight, built
 * from the density image.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TEvapDMeterDisplay extends TSpmMeterDisplay {

  public TEvapDMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
  }

  public TElementBase clone(TElementBase _elParent) {
    return new TEvapDMeterDisplay(SimInfo, _elParent);
  }

  protected void fillSightVector() {
    addSight(new TSpmMeterDisplaySight(this, "density.gif"));
  }

}
