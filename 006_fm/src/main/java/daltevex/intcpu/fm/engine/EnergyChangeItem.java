/*
 * Implements the energy holder role, returning null both for the energy changes in a time range
 * and for the name.
 */
package daltevex.intcpu.fm.engine;

import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyHolder;

public class EnergyChangeItem implements EnergyHolder {

	public EnergyChange[] getEnergyChanges(long startTime, long endTime) {
		return null;
	}

	public String getName() {
		return null;
	}

}
