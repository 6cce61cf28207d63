package com.ot.intcips.simulator.spm.EvapSim;

import com.ot.intcips.energytool.EnergyHolderElement;
import com.ot.intcips.energytool.EnergySystem;
import com.ot.intcips.energytool.EnergySystemAdapter;
import com.ot.intcips.energytool.EnergyThinkingEngine;

/**
 * Builds an energy system only for a single selected evaporation container; any other selection
 * yields null so another engine can answer.
 */
class ContainerThinkingEngine implements EnergyThinkingEngine {
	public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders ){
		// Null, empty or multi-element selections are rejected here, so index 0 below is always
		// present.
		if ( holders == null || holders.length != 1 ) return null;
		if ( holders[0] instanceof TEvapContainer ) {
			EnergySystemAdapter thinking = new EnergySystemAdapter();
			thinking.addElement(holders[0]);
			return thinking;
		}
		return null;
	}
}
