package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergySystemAdapter;
import daltevex.intcpu.energytool.EnergyThinkingEngine;

/**
 * Counterpart of the fixed-wall engine: accepts a single gas container with movable walls and no Q
 * changer attached to its first sight.
 */
class MovableWallThinkingEngine implements EnergyThinkingEngine {
  public EnergySystem resolveEnergySystem(EnergyHolderElement[] _element) {
		// Null, empty or multi-element input yields null.
		if (_element == null || _element.length != 1) {
			return null;
		}
		if (_element[0] instanceof TIgGasContainer) {
			TIgGasContainer gc = (TIgGasContainer)_element[0];
			if (!gc.isFixed() && !((TIgGasContainerSight) gc.getSight(0)).isQChangeAttached()) {
				EnergySystemAdapter energySystemAdapter = new EnergySystemAdapter();
				energySystemAdapter.addElement(_element[0]);
				return energySystemAdapter;
			}
		}
		return null;
  }
}
