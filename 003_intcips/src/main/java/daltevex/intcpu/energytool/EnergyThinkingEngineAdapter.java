package daltevex.intcpu.energytool;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Thinking engine composed of other thinking engines.
 */
public class EnergyThinkingEngineAdapter implements EnergyThinkingEngine {

    /**
     * Items are tried in insertion order, so the earliest added engine wins.
     */
    private Vector thinkingItems = new Vector();

    /**
     * Add item to thinking engine.
     */
    public synchronized void addItem(EnergyThinkingEngine item) {
        if (item == null) {
            throw new IllegalArgumentException("item is null");
        }
        thinkingItems.addElement(item);
    }

    /**
     * Return all items from thinking engine.
     */
    public synchronized Enumeration getItems() {
        // The enumeration walks the live vector and is not protected by this lock once returned.
        return thinkingItems.elements();
    }

    /**
     * Remove item from thinking engine.
     */
    public synchronized void removeItem(EnergyThinkingEngine item) {
        if (item == null) {
            throw new IllegalArgumentException("item is null");
        }
        thinkingItems.removeElement(item);
    }

    /**
     * Delegate this method to all items in thinking engine. If any item
     * returns not null EnergySystem, that is returned by this method.
     * If no item returns not null EnergySystem, null is returned.
     */
    public synchronized EnergySystem resolveEnergySystem(EnergyHolderElement[] holders) {
        // Stops at the first non-null result; later items are not consulted.
        EnergySystem system = null;
        for (int i = 0; i < thinkingItems.size(); i++) {
            system = ((EnergyThinkingEngine) thinkingItems.elementAt(i)).resolveEnergySystem(holders);
            if (system != null) {
                return system;
            }
        }
        // Also reached when there are no items.
        return null;
    }
}
