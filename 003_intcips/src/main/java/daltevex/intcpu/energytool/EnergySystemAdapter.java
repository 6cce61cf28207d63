package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

/**
 * Holds elements only as names to look up in the current simulator on each query, so callers
 * always see the live instances rather than the ones originally added.
 */
public class EnergySystemAdapter implements EnergySystem {

	/**
	 * Guarded by synchronizing on the vector itself; every element is a TElementBase, enforced by
	 * addElement.
	 */
	private Vector elements = new Vector();
	protected SimInfoCLASS  SimInfo = null;

	/**
	 * Add an element to the EnergySystemAdapter. Element must be instance of
	 * TElementBase.
	 */
	public void addElement(EnergyHolderElement holderElement) {
		if (holderElement == null) {
			throw new IllegalArgumentException("holderElement is null");
		}
		// getElements and the other queries cast each stored element to TElementBase to get its
		// unique name, so anything else is rejected here.
		if (!(holderElement instanceof TElementBase)) {
			throw new IllegalArgumentException("holderElement is not an instanceof TElementBase");
		}
		synchronized (elements) {
			elements.addElement(holderElement);
		}
	}

	/**
	 * Return all EnergyHolderElements in EnergySystemAdapter. There are acutal
	 * elements from current simulator.
	 */
	public EnergyHolderElement[] getElements() {
		// SimInfo comes from the first added element, so with no elements it stays null.
		initializeSimInfo();

		synchronized (elements) {
			if (elements.size() == 0) {
				// An empty system yields null, not an empty array.
				return null;
			}
			EnergyHolderElement[] holdersArray = new EnergyHolderElement[elements.size()];
			for (int i = 0; i < holdersArray.length; i++) {
				// A name missing from the simulator leaves a null slot in the result array.
				holdersArray[i] = (EnergyHolderElement) SimInfo.simulator.getElementByName(((TElementBase) elements
						.elementAt(i)).getUniqueName());
			}
			return holdersArray;
		}
	}

	/**
	 * Return all EnergyChanges on EnergySystemAdapter from specific period of
	 * time. If simulator isn't able to provide EnergyChanges on EnergySystem from
	 * given time interval, EnergyChangesIsNotAvailableExcpetion is thrown. Energy
	 * changes of few members of energy system of same type and internality are joined.
	 */
	//for each EnergyHolderElement get all its energy changes
	public EnergyChange[] getEnergyChanges(long beginTime, long endTime) throws EnergyChangesIsNotAvailableExcpetion {
		// With no elements SimInfo may still be null; the loop below then never touches it.
		initializeSimInfo();

		Vector energyChanges = new Vector();
		synchronized (elements) {
			TElementBase element;
			EnergyHolderElement energyHolder = null;
			EnergyChange[] currentChanges = null;
			for (int i = 0; i < elements.size(); i++) {
				element = SimInfo.simulator.getElementByName(((TElementBase) elements.elementAt(i)).getUniqueName());
				if (element == null) {
					// An element removed from the simulator invalidates the whole system, reported
					// as an unchecked exception.
					throw new EnergySystemWasBrokenException();
				}
				energyHolder = (EnergyHolderElement) element;
				currentChanges = energyHolder.getEnergyChanges(beginTime, endTime);
				if (currentChanges == null) {
					// One holder without data for the interval makes the whole result unavailable.
					throw new EnergyChangesIsNotAvailableExcpetion();
				}
				//populate energyChanges vector
				for (int j = 0; j < currentChanges.length; j++) {
					energyChanges.addElement(currentChanges[j]);
				}
			}
		}

		//consolidate actions
		EnergyChange[] energyChangesArray = new EnergyChange[energyChanges.size()];
		energyChanges.copyInto(energyChangesArray);
		// Counts surviving entries. Example: changes A(heat,5), B(heat,3), C(light,2) merge into
		// heat 8 and light 2, giving counter 2.
		int counter = 0;
		for (int i = 0; i < energyChangesArray.length; i++) {
			if (energyChangesArray[i] == null) {
				continue; //already analyzed
			}
			counter++;
			for (int j = i + 1; j < energyChangesArray.length; j++) {
				if (energyChangesArray[j] == null) {
					continue; //already analyzed
				}
				// Merges entries of equal type and internality into a new adapter in slot i and
				// clears slot j, so each later match adds onto the running sum without altering
				// the originals.
				if (energyChangesArray[i].getType().compareTo(energyChangesArray[j].getType()) == 0
						&& energyChangesArray[i].isInternal() == energyChangesArray[j].isInternal()) {
					EnergyChangeAdapter adapter = new EnergyChangeAdapter(SimInfo, energyChangesArray[i]);
					adapter.setQuantity(energyChangesArray[i].getQuantity() + energyChangesArray[j].getQuantity());
					// A merged entry is labelled by its type, dropping the individual labels.
					adapter.setLabel(adapter.getType());
					energyChangesArray[j] = null;
					energyChangesArray[i] = adapter;
				}
			}
		}

		// Consolidation is done.
		EnergyChange[] finalEnergyChangesArray = new EnergyChange[counter];
		counter = 0;
		for (int i = 0; i < energyChangesArray.length; i++) {
			if (energyChangesArray[i] != null) {
				finalEnergyChangesArray[counter++] = energyChangesArray[i];
			}
		}

		return finalEnergyChangesArray;
	}

	/**
	 * Returns name of EnergySystemAdapter, joined from names of its elements. If
	 * element is not in simulator, "null" is used instead of its name.
	 */
	public String getName() {
		initializeSimInfo();

		TElementBase element;
		String name = "";

		synchronized (elements) {
			for (int i = 0; i < elements.size(); i++) {
				element = SimInfo.simulator.getElementByName(((TElementBase) elements.elementAt(i)).getUniqueName());
				// Names are joined with "-"; with no elements the name is the empty string.
				if (name.length() > 0) {
					name += "-";
				}
				name += (element != null ? ((EnergyHolderElement) element).getName() : "null");
			}
			return name;
		}
	}

	/**
	 * Sets SimInfo lazily and only once; it stays null until an element exists.
	 */
	private void initializeSimInfo() {
		if (SimInfo != null) {
			return;
		}

		if (elements.size() > 0) {
			EnergyHolderElement holderElement = (EnergyHolderElement) elements.elementAt(0);
			if (holderElement != null && holderElement instanceof TElementBase) {
				SimInfo = ((TElementBase) holderElement).SimInfo;
			}
		}
	}

	/**
	 * Remove element from the energy system.
	 */
	public void removeElement(EnergyHolderElement holderElement) {
		if (holderElement == null) {
			throw new IllegalArgumentException("holderElement is null");
		}
		synchronized (elements) {
			// Removal uses equals on the stored object, not a name lookup.
			elements.removeElement(holderElement);
		}
	}
}
