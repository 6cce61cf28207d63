package com.ot.intcips.simulator.spm.newIgSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Point;

public class TIgVMeterDisplay extends TSpmMeterDisplay {
    public TIgVMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TIgVMeterDisplay(this.SimInfo, _elParent);
    }

    /**
     * The hint point offset (-15,-2) places the hint relative to the volume icon.
     */
    protected void fillSightVector() {
        TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this, "volume.gif");
        sight.setHintPoint(new Point(-15, -2));
        this.addSight(sight);
    }
}
