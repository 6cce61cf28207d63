/*
 * Display element for the density meter: each instance carries one meter display sight built from
 * density.gif, and clone builds a new display under the given parent.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TEvapDMeterDisplay extends TSpmMeterDisplay
{
    public TEvapDMeterDisplay(SimInfoCLASS SimInfo)
    {
        super(SimInfo);
    }

    public TEvapDMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent)
    {
        super(SimInfo,_parent);
    }

    public TElementBase clone(TElementBase _elParent)
    {
        // Builds a new display rather than copying this one's state.
        return new TEvapDMeterDisplay(SimInfo,_elParent);
    }

    protected void fillSightVector()
    {
        addSight(new TSpmMeterDisplaySight(this,"density.gif"));
    }
}
