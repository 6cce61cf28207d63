/*
 * Meter display with exactly one sight, drawn with the pressure image. The sight's hint point is
 * offset by (-15, -2).
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Point;

public class TIgPMeterDisplay extends TSpmMeterDisplay {
    public TIgPMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
    }
    
  	public TElementBase clone(TElementBase _elParent) {
        return new TIgPMeterDisplay(SimInfo, _elParent);
    }
    
    protected void fillSightVector() {
        // Only this one sight is added, so index 0 of the display's sights is the pressure sight.
        TSpmMeterDisplaySight sight=new TSpmMeterDisplaySight(this, "pressure.gif");
        sight.setHintPoint(new Point(-15, -2));
        addSight(sight);
    }
}
