/*
 * Gas-adding changer that uses a step of 0.0001 and shows a TIgGasTankSight. A non-default tank
 * turns the simulator's push-pull tool off when initialized, and destroy turns it back on.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TIgGasTank extends TIgGasQuantChanger
{

    public TIgGasTank(SimInfoCLASS SimInfo, TElementBase _parent)
    {
        super(SimInfo, _parent, 0.0001D);
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TIgGasTank(SimInfo, _elParent);
    }

    protected void fillSightVector()
    {
        addSight(new TIgGasTankSight(this));
    }

    public void Initialize()
    {
        super.Initialize();
        // Default elements get the unique name GasTank.
        if(isDefault())
            setUniqueName("GasTank");
        if(!isDefault())
            ((IgSimulator)SimInfo.simulator).setEnabledPushPullTool(false);
    }

    public boolean destroy()
    {
        ((IgSimulator)SimInfo.simulator).setEnabledPushPullTool(true);
        return super.destroy();
    }
}
