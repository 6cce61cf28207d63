/*
 * Pressure display element that shows the pressure picture as its only sight and can be reserved
 * by one meter at a time; clone builds a fresh instance for the new parent.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TDiffusPMeterDisplay extends TDiffusMeterDisplay {
    public TDiffusPMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
    }

    @Override
    public TElementBase clone(TElementBase _elParent) {
        return new TDiffusPMeterDisplay(SimInfo, _elParent);
    }

    @Override
    protected void fillSightVector() {
        addSight(new TSpmMeterDisplaySight(this, "pressure.gif"));
    }
}
