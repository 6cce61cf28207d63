/*
 * Heater element that may only be attached to a TEvapContainer. Its sight uses three images, and
 * rfChangeMode switches that sight's initial temperature view on in mode 0 and off in mode 1,
 * after the superclass handles the mode change.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;

public class TEvapHeater extends TSpmHeater
{
    public TEvapHeater(SimInfoCLASS SimInfo)
    {
        // Both constructors pass the same target type and numeric settings to TSpmHeater.
        super(SimInfo, "Container",  200.0, 400.0, 0.2);
    }

    public TEvapHeater(SimInfoCLASS SimInfo, TElementBase _parent)
    {
        super(SimInfo, _parent, "Container",  200.0, 400.0, 0.2);
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TEvapHeater(SimInfo, _elParent);
    }

    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.simulator.spm.EvapSim.TEvapContainer");
    }

    protected void fillSightVector()
    {
        addSight(new TEvapHeaterSight(this, new String[]{"heater.gif","cooler.gif","constant.gif"}));
    }

    public void rfChangeMode(int currentMode)
    {
        // The superclass runs first; getSight(0) is assumed to be the TEvapHeaterSight added in
        // fillSightVector, and modes other than 0 and 1 leave its state unchanged.
        super.rfChangeMode(currentMode);
        if( currentMode == 1 )
        {
            ((TEvapHeaterSight)getSight(0)).setInitialState(false);
        }
        if( currentMode == 0 )
        {
            ((TEvapHeaterSight)getSight(0)).setInitialState(true);
        }
    }
}
