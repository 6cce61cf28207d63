/*
 * Builds an energy system only for a request holding exactly one gas container that is fixed and
 * whose first sight has no quantity changer attached. That one element is wrapped in a new
 * EnergySystemAdapter, and any other input returns null.
 */
package com.ot.intcips.simulator.spm.IgSim;

import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.energytool.EnergyHolderElement;
import com.ot.intcips.energytool.EnergySystem;
import com.ot.intcips.energytool.EnergySystemAdapter;
import com.ot.intcips.energytool.EnergyThinkingEngine;

class FixedWallThinkingEngine implements EnergyThinkingEngine {
    public EnergySystem resolveEnergySystem( EnergyHolderElement[] elements ) {
        // Null, empty and multi-element arrays are all refused before index 0 is read.
        if (elements == null || elements.length != 1)
            return null;
        if (!(elements[0] instanceof TIgGasContainer))
            return null;
        TIgGasContainer gc = (TIgGasContainer) elements[0];
        if (!gc.isFixed())
            return null;
        if (((TIgGasContainerSight) ((TElementBase) gc).getSight(0)).isQChangeAttached())
            return null;

        EnergySystemAdapter adapter = new EnergySystemAdapter();
        adapter.addElement(elements[0]);
        return adapter;
    }
}
