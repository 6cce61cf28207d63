/*
 * Groups simulator elements that hold energy and reports their combined changes. addElement and
 * removeElement edit a vector guarded by its own monitor. getElements, getEnergyChanges and
 * getName look each stored element up again by unique name, so they see the instance currently
 * registered under that name. The simulator is reached through the first added element's SimInfo,
 * which is taken on the first query.
 */
package daltevex.intcpu.energytool;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class EnergySystemAdapter implements EnergySystem {

  public EnergySystemAdapter() {
  }

  public void addElement(EnergyHolderElement holderElement) {
    if (holderElement == null)
      throw new IllegalArgumentException("holderElement is null");
    // Every query casts stored entries to TElementBase to read their unique names, so other
    // holders are refused here.
    if (!(holderElement instanceof TElementBase))
      throw new IllegalArgumentException("holderElement is not an instanceof TElementBase");

    synchronized (elements) {
      elements.addElement(holderElement);
    }
  }

  // Programming Interface

  // elements are looked up again by unique name, so the current instances are returned
  public EnergyHolderElement[] getElements() {
    initializeSimInfo();

    synchronized (elements) {
      // An empty system yields null rather than an empty array, and a name that no longer resolves
      // leaves a null entry.
      if (elements.size() == 0)
        return null;
      EnergyHolderElement[] holdersArray = new EnergyHolderElement[elements.size()];
      for (int i = 0; i < holdersArray.length; i++) {
        holdersArray[i] = (EnergyHolderElement) SimInfo.simulator.getElementByName(
            ((TElementBase) elements.elementAt(i)).getUniqueName());
      }
      return holdersArray;
    }
  }

  public EnergyChange[] getEnergyChanges(long beginTime, long endTime)
      throws EnergyChangesIsNotAvailableExcpetion {
    initializeSimInfo();

    Vector energyChanges = new Vector();

    synchronized (elements) {
      EnergyChange[] currentChanges = null;
      EnergyHolderElement energyHolder = null;
      TElementBase element = null;

      for (int i = 0; i < elements.size(); i++) {
        element = SimInfo.simulator.getElementByName(
            ((TElementBase) elements.elementAt(i)).getUniqueName());

        // One stored element that no longer resolves aborts the whole query with an unchecked
        // exception.
        if (element == null)
          throw new EnergySystemWasBrokenException();

        energyHolder = (EnergyHolderElement) element;
        currentChanges = energyHolder.getEnergyChanges(beginTime, endTime);
        // If any holder returns null, no result is given for the whole system.
        if (currentChanges == null)
          throw new EnergyChangesIsNotAvailableExcpetion();

        for (int j = 0; j < currentChanges.length; j++) {
          energyChanges.addElement(currentChanges[j]);
        }
      }
    }

    EnergyChange[] energyChangesArray = new EnergyChange[energyChanges.size()];
    energyChanges.copyInto(energyChangesArray);

    // counter ends as the number of slots left non-null after merging, and that count sizes the
    // result array.
    int counter = 0;
    // merge changes of the same type and the same internal flag
    for (int i = 0; i < energyChangesArray.length; i++) {
      if (energyChangesArray[i] != null) {
        counter++;
        // Each later entry with the same type and internal flag is folded into slot i and its own
        // slot is cleared. Example: THERMAL internal 3, KINETIC external 2 and THERMAL internal 4
        // become THERMAL internal 7 (labelled THERMAL) and KINETIC external 2, so counter is 2.
        for (int j = i + 1; j < energyChangesArray.length; j++) {
          if ( (energyChangesArray[j] != null) &&
              (energyChangesArray[i].getType().compareTo(energyChangesArray[j].getType()) == 0) &&
              (energyChangesArray[i].isInternal() == energyChangesArray[j].isInternal())) {
            // The sum goes into a new adapter, so the EnergyChange objects returned by the holders
            // are not modified.
            EnergyChangeAdapter adapter = new EnergyChangeAdapter(energyChangesArray[i]);
            adapter.setQuantity(energyChangesArray[i].getQuantity()
                                + energyChangesArray[j].getQuantity());
            adapter.setLabel(adapter.getType());
            energyChangesArray[j] = null;
            energyChangesArray[i] = adapter;
          }
        }
      }
    }

    EnergyChange[] finalEnergyChangesArray = new EnergyChange[counter];

    counter = 0;

    for (int i = 0; i < energyChangesArray.length; i++) {
      if (energyChangesArray[i] != null) {
        finalEnergyChangesArray[counter++] = energyChangesArray[i];
      }
    }

    return finalEnergyChangesArray;
  }

  public String getName() {
    initializeSimInfo();

    String name = "";

    TElementBase element = null;

    synchronized (elements) {
      for (int i = 0; i < elements.size(); i++) {
        element = SimInfo.simulator.getElementByName(
            ((TElementBase) elements.elementAt(i)).getUniqueName());
        // Names are joined with hyphens, and an unresolved element adds the text null, as in
        // A-null-B.
        if (name.length() > 0)
          name += "-";
        name += element != null ? ( (EnergyHolderElement) element).getName() : "null";
      }
      return name;
    }
  }

  // takes SimInfo from the first element on first use
  private void initializeSimInfo() {
    // Once set, SimInfo is never replaced, even if the first element is later removed.
    if (SimInfo != null)
      return;
    if (elements.size() > 0) {
      EnergyHolderElement holderElement = (EnergyHolderElement) elements.elementAt(0);
      if (holderElement != null && holderElement instanceof TElementBase) {
        SimInfo = ( (TElementBase) holderElement).SimInfo;
      }
    }
  }

  public void removeElement(EnergyHolderElement holderElement) {
    if (holderElement == null)
      throw new IllegalArgumentException("holderElement is null");

    synchronized (elements) {
      elements.removeElement(holderElement);
    }
  }

  /**
   * Holds elements in the order they were added; duplicates are allowed, and removeElement drops
   * only the first equal entry.
   */
  private Vector elements = new Vector();
  private SimInfoCLASS SimInfo = null;
}
