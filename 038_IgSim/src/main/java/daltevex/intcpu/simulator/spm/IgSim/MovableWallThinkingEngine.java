package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergySystemAdapter;
import daltevex.intcpu.energytool.EnergyThinkingEngine;

/**
 * The <code>MovableWallThinkingEngine</code> class is a variand of
 * the <code>EnergyThinkingEngine</code> interface. It holds logic answering
 * question about which system of elements can build energy analyser when
 * Movable Wall is checked. This logic is containd in the method
 * <code>resolveEnergySystem</code>;
 *
 */

class MovableWallThinkingEngine implements EnergyThinkingEngine {

    /**
     * Mirror of the fixed-wall engine. A single gas container qualifies only when its wall is not
     * fixed and it has no heat-exchange attachment; every other input gives null.
     */
    public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders) {
        if (holders == null || holders.length != 1) {
            return null;
        }
        if (holders[0] instanceof TIgGasContainer) {
            TIgGasContainer gc = (TIgGasContainer) holders[0];
            // The cast assumes sight 0 of a gas container is always a TIgGasContainerSight.
            if (!gc.isFixed() && !((TIgGasContainerSight) gc.getSight(0)).isQChangeAttached()) {
                EnergySystemAdapter adapter = new EnergySystemAdapter();
                adapter.addElement(holders[0]);
                return adapter;
            } else {
                return null;
            }
        }
        return null;
    }
}
