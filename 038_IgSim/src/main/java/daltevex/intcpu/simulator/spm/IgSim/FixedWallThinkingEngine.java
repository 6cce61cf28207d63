package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergySystemAdapter;
import daltevex.intcpu.energytool.EnergyThinkingEngine;

/**
 * The <code>FixedWallThinkinEngine</code> class is a variand of
 * the <code>EnergyThinkingEngine</code> interface. It holds logic answering
 * question about which system of elements can build energy analyser when
 * Fixed Wall is checked. This logic is containd in the method
 * <code>resolveEnergySystem</code>;
 *
 */

class FixedWallThinkingEngine implements EnergyThinkingEngine {

	/**
	 * Resolves a system only for exactly one holder; null, empty or several holders give null.
	 * Only a gas container with a fixed wall and no heat-exchange attachment on its first sight
	 * qualifies.
	 */
	public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders) {
		if (holders == null || holders.length != 1) {
			return null;
		}
		if (holders[0] instanceof TIgGasContainer) {
			TIgGasContainer gc = (TIgGasContainer) holders[0];
			// The cast assumes sight 0 of a gas container is always a TIgGasContainerSight.
			if (gc.isFixed() && !((TIgGasContainerSight)gc.getSight(0)).isQChangeAttached()) {
				EnergySystemAdapter adapter = new EnergySystemAdapter();
				adapter.addElement(holders[0]);
				return adapter;
			} else {
				return null;
			}
		}
		// Any holder that is not a gas container is never handled here.
		return null;
	}

}
