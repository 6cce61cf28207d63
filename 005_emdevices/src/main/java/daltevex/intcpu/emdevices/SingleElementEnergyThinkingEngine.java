/*
 * Picks the single energy system out of an array of holder elements. It returns it only when every
 * other entry is an ESWire and, if that system is an ESElementBase, isShortCircuit finds no
 * connection that lists it twice. A null array, a second system, any other element kind, or a
 * short circuit gives null.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergyThinkingEngine;

import java.util.Enumeration;

public class SingleElementEnergyThinkingEngine
		implements EnergyThinkingEngine {

	/**
	 * An element is short-circuited when one of its connections lists that same element at two
	 * positions.
	 */
	public static boolean isShortCircuit(ESElementBase element) {
		Enumeration enumConnections = element.connections.elements();
		while (enumConnections.hasMoreElements()) {
			ESConnection conn = (ESConnection) enumConnections.nextElement();
			// The flag is reset for each connection, so appearances in two different connections
			// do not count as a short.
			boolean flag = false;
			Enumeration enumElements = conn.elements.elements();
			while (enumElements.hasMoreElements()) {
				if (enumElements.nextElement() == element) {
					if (flag)
						return true;
					flag = true;
				}
			}
		}
		return false;
	}

	public EnergySystem resolveEnergySystem(EnergyHolderElement[] energyHolderElements) {
		if (energyHolderElements == null)
			return null;

		EnergySystem energySystem = null;
		for (int i = 0; i < energyHolderElements.length; i++)
			if (energyHolderElements[i] instanceof EnergySystem) {
				// A second system makes the choice ambiguous, so resolving fails as a whole.
				if (energySystem != null)
					return null;
				if (energyHolderElements[i] instanceof ESElementBase)
					if (isShortCircuit((ESElementBase) energyHolderElements[i]))
						return null;
				energySystem = (EnergySystem) energyHolderElements[i];
			} else if (!(energyHolderElements[i] instanceof ESWire))
				return null;

		// This is still null when the array was empty or held only wires.
		return energySystem;
	}
}
