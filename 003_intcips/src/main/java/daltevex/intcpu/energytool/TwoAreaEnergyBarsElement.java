package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/**
 * 
 * <code>TwoAreaEnergyBarsElement</code> is an element that contains two-area
 * sight for energy bars.
 * 
 */
public class TwoAreaEnergyBarsElement extends EnergyBarsElementBase {

	/**
	 * The constructor method for <code>TwoAreaEnergyBarsElement</code> class.
	 * 
	 * @param SimInfo
	 *            Simulation Information class
	 * @param parent
	 *            Parent of the element.
	 */
	public TwoAreaEnergyBarsElement(SimInfoCLASS SimInfo, TElementBase parent) {
		// Element whose sight splits energy changes into two bar areas.
		super(SimInfo, parent);
	}

	/**
	 * Creates a new element based on current element.
	 * 
	 * @param parent
	 *            Parent of the element.
	 * @return New <code>TwoAreaEnergyBarsElement</code> instance.
	 */
	public TElementBase clone(TElementBase parent) {
		// Makes a fresh element under the new parent; no state of this element is copied.
		return new TwoAreaEnergyBarsElement(SimInfo, parent);
	}

	/**
	 * Fills sight vector with sights.
	 * 
	 * @see daltevex.intcpu.cs.TElementBase#fillSightVector()
	 */
	public void fillSightVector() {
		// Exactly one sight is registered.
		addSight(new TwoAreaEnergyBarsSight(this));
	}

}
