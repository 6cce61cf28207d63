/*
 * Root element of the simulation, drawn by a TSimMpRootSight and never selectable. Copies are made
 * only through the simulator-parent clone, because the element-parent clone returns null.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

public class TSimMpRootElement extends TElementBase
    {
    public TSimMpRootElement(SimInfoCLASS _simInfo)
        {
        super(_simInfo, null);
        }

    public TElementBase clone(TElementBase _elParent)
        {
        return null;
        }

    public TElementBase clone(TSimulatorBase _simParent)
        {
        return new TSimMpRootElement(super.SimInfo);
        }

    protected void fillSightVector()
        {
        addSight(new TSimMpRootSight(this));
        }

    public boolean isSelectable()
        {
        return false;
        }
    }
