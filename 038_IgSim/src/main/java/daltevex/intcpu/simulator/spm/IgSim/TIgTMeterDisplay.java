/*
 * Display element for the temperature meter that differs from the generic meter display only in
 * its single sight, which is drawn with the temperature image.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TIgTMeterDisplay extends TSpmMeterDisplay {
    public TIgTMeterDisplay(SimInfoCLASS SimInfo) {
        super(SimInfo);
    }

    public TIgTMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TIgTMeterDisplay(SimInfo, _elParent);
    }

    protected void fillSightVector() {

        TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this, "temperat.gif");
        // Sets where the hint appears relative to the sight, offset by -15 and -2.
        sight.setHintPoint(new Point(-15, -2));
        addSight(sight);
    }
}
