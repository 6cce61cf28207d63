/*
 * Handles the initEnergySystem action: it looks up the element named by the first command word
 * and, if that element is an energy bars element, hands it the remaining words as energy system
 * names; otherwise it throws IllegalArgumentException.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class InitEnergySystemAction extends TAction {

	/**
	 * Constructor for <code>InitEnergySystemAction</code>.
	 * 
	 * @param SimInfo
	 *            Simulation information class.
	 */
	public InitEnergySystemAction(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	/**
	 * @see TAction#executeAction(String[])
	 */
	public void executeAction(String[] coms) {

		// coms must hold at least the element name; e.g. {"bars", "a", "b"} gives names {"a",
		// "b"}.
		String[] names = new String[coms.length - 1];
		for (int i = 0; i < names.length; i++) {
			names[i] = coms[i + 1];
		}
		TElementBase element = SimInfo.simulator.getElementByName(coms[0]);
		if (element != null && element instanceof EnergyBarsElementBase) {
			((EnergyBarsElementBase) element).setEnergySystem(names);
			// The undo record keeps the whole command, element name included.
			undo = new TActionInfo("initEnergySystem", coms);
		}
		else {
			throw new IllegalArgumentException("Element " + coms[0] + " not found");
		}

	}

	/**
	 * @return "initEnergySystem"
	 */
	public String getName() {
		return "initEnergySystem";
	}

}
