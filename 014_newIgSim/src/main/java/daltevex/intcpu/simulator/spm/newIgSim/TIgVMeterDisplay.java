/*
 * Meter display for the volume meter. It holds one sight that shows the volume.gif image, with its
 * hint point moved to (−15, −2).
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Point;

public class TIgVMeterDisplay extends TSpmMeterDisplay {
    public TIgVMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
    }

    /**
     * Builds a fresh display under the new parent; no state of this one is copied.
     */
    public TElementBase clone(TElementBase _elParent) {
        return new TIgVMeterDisplay(this.SimInfo, _elParent);
    }

    protected void fillSightVector() {
        TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this, "volume.gif");
        sight.setHintPoint(new Point(-15, -2));
        this.addSight(sight);
    }
}
