/*
 * Builds an energy system for a lone evaporation container. Given exactly one holder, and only if
 * it is a TEvapContainer, it wraps that holder in a fresh adapter; any other input yields null.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergySystemAdapter;
import daltevex.intcpu.energytool.EnergyThinkingEngine;

class ContainerThinkingEngine implements EnergyThinkingEngine {
	public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders ){
		if ( holders == null || holders.length != 1 ) return null;
		if ( holders[0] instanceof TEvapContainer ) {
			EnergySystemAdapter thinking = new EnergySystemAdapter();
			thinking.addElement(holders[0]);
			return thinking;
		}
		return null;
	}
}
