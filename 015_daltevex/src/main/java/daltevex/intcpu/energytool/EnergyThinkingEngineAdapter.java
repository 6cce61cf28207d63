/*
 * Combines several EnergyThinkingEngine items into one engine. resolveEnergySystem asks them in
 * the order they were added and returns the first non-null system, or null when none resolves one
 * or there are no items. All methods synchronize on the adapter, so items cannot change while a
 * resolution is running.
 */
package daltevex.intcpu.energytool;

import java.util.Enumeration;
import java.util.Vector;

public class EnergyThinkingEngineAdapter implements EnergyThinkingEngine {

  public EnergyThinkingEngineAdapter() {
  }

  public synchronized void addItem(EnergyThinkingEngine item) {
    if (item == null)
      throw new IllegalArgumentException("item is null");
    thinkingItems.addElement(item);
  }

  public synchronized Enumeration getItems() {
    return thinkingItems.elements();
  }

  public synchronized void removeItem(EnergyThinkingEngine item) {
    if (item == null)
      throw new IllegalArgumentException("item is null");
    thinkingItems.removeElement(item);
  }

  // Programming Interface
  public synchronized EnergySystem resolveEnergySystem(EnergyHolderElement[] holderElements) {
    EnergySystem system = null;
    for (int i = 0; i < thinkingItems.size(); i++) {
      system = ( (EnergyThinkingEngine) thinkingItems.elementAt(i)).resolveEnergySystem(
          holderElements);
      if (system != null)
        return system;
    }
    return null;
  }

  private Vector thinkingItems = new Vector();
}
