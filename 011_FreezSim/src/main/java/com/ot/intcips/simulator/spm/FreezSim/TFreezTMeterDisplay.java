/*
 * A meter display that differs from its base only in cloning itself and in its single sight. That
 * sight draws temperat.gif, with its hint offset by (-15, -2).
 */
package com.ot.intcips.simulator.spm.FreezSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Point;

public class TFreezTMeterDisplay extends TSpmMeterDisplay {
    public TFreezTMeterDisplay (SimInfoCLASS SimInfo, TElementBase _parent) {
    	super(SimInfo, _parent);
    }

    public TElementBase clone (TElementBase _elParent) {
    	return new TFreezTMeterDisplay( SimInfo, _elParent);
    }

    protected void fillSightVector() {
    	TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this, "temperat.gif");
    	sight.setHintPoint(new Point(-15, -2));
        addSight(sight);
    }
}
