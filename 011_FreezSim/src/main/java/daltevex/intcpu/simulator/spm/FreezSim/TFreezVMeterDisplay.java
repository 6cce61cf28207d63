package com.ot.intcips.simulator.spm.FreezSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Point;

/**
 * Meter display whose single sight shows "volume.gif".
 */
public class TFreezVMeterDisplay extends TSpmMeterDisplay {
  public TFreezVMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
  }

  public TElementBase clone(TElementBase _elParent) {
    return new TFreezVMeterDisplay(((TElementBase) this).SimInfo, _elParent);
  }

  protected void fillSightVector() {
    TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this, "volume.gif");
    // Hint drawn 15 pixels left of and 2 pixels above the sight.
    sight.setHintPoint(new Point(-15, -2));
    ((TElementBase) this).addSight(sight);
  }
}
