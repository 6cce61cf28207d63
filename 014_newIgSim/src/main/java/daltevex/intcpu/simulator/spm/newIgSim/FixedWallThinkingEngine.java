/*
 * Claims a lone gas container as its own energy system when its wall is fixed and its first sight
 * has no quantity changer attached. Any other input, including null or more than one element,
 * yields null.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergySystemAdapter;
import daltevex.intcpu.energytool.EnergyThinkingEngine;

class FixedWallThinkingEngine implements EnergyThinkingEngine {
	public EnergySystem resolveEnergySystem(EnergyHolderElement[] _element) {
		if (_element == null || _element.length != 1) {
			return null;
		}
		if (_element[0] instanceof TIgGasContainer) {
			TIgGasContainer gc = (TIgGasContainer)_element[0];
			// This test differs from the movable-wall engine only in requiring isFixed() to be
			// true.
			if (gc.isFixed() && !((TIgGasContainerSight) gc.getSight(0)).isQChangeAttached()) {
				EnergySystemAdapter energySystemAdapter = new EnergySystemAdapter();
				energySystemAdapter.addElement(_element[0]);
				return energySystemAdapter;
			}
		}
		return null;
	}
}
