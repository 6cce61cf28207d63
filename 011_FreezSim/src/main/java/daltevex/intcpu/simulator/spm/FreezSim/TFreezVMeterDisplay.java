/*
 * Display element for the volume meter, whose only sight uses the volume.gif image and a hint
 * offset of (-15, -2).
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Point;

public class TFreezVMeterDisplay extends TSpmMeterDisplay {
  public TFreezVMeterDisplay(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  public TFreezVMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
  }

  public TElementBase clone(TElementBase _elParent) {
    return new TFreezVMeterDisplay(((TElementBase) this).SimInfo, _elParent);
  }

  /**
   * The hint offset is relative to the sight; this element adds exactly one sight.
   */
  protected void fillSightVector() {
    TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this, "volume.gif");
    sight.setHintPoint(new Point(-15, -2));
    ((TElementBase) this).addSight(sight);
  }
}
