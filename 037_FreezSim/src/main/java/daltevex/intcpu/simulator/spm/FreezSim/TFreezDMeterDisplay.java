/*
 * Meter display that shows the density picture, with two constructors that simply forward to the
 * common display base class.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TFreezDMeterDisplay extends TSpmMeterDisplay {

  public TFreezDMeterDisplay(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  public TFreezDMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
  }

  public TElementBase clone(TElementBase _elParent) {
    return new TFreezDMeterDisplay(SimInfo, _elParent);
  }

  protected void fillSightVector() {
    TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this, "density.gif");
    // Shifts the hint 15 pixels left and 2 up relative to the sight.
    sight.setHintPoint(new Point(-15,-2));
    addSight(sight);
  }

}
