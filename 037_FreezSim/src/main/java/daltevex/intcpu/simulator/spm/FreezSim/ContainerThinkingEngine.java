/*
 * Builds an energy system only for a single TFreezContainer holder, wrapping it alone in an
 * EnergySystemAdapter.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergySystemAdapter;
import daltevex.intcpu.energytool.EnergyThinkingEngine;

class ContainerThinkingEngine implements EnergyThinkingEngine {
   
    public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders) {
        // A null array, an empty array or one with several holders yields null, so callers must
        // handle a missing system.
        if (holders == null || holders.length != 1)
           return null;
        if (!(holders[0] instanceof TFreezContainer)) 
           return null;
        EnergySystemAdapter adapter = new EnergySystemAdapter();
        adapter.addElement(holders[0]);
        return adapter;
    }
}
