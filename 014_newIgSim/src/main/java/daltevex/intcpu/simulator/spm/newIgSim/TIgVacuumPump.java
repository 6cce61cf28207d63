/*
 * Gas quantity changer built with the constant −1.0E-4. While a non-default instance exists, the
 * simulator's push-pull tool is disabled; destroy enables it again before running the superclass
 * teardown.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TIgVacuumPump extends TIgGasQuantChanger {
    public TIgVacuumPump(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent, -1.0E-4D);
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TIgVacuumPump(this.SimInfo, _elParent);
    }

    protected void fillSightVector() {
        this.addSight(new TIgVacuumPumpSight(this));
    }

    public void Initialize() {
        super.Initialize();
        if (!this.isDefault()) {
            ((IgSimulator)this.SimInfo.simulator).setEnabledPushPullTool(false);
        }

    }

    /**
     * Re-enables the tool unconditionally, including for a default instance that never disabled
     * it.
     */
    public boolean destroy() {
        ((IgSimulator)this.SimInfo.simulator).setEnabledPushPullTool(true);
        return super.destroy();
    }
}
