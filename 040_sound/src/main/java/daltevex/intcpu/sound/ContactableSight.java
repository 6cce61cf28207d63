/*
 * Contract for sights that hold terminals and can refit themselves to them.
 */
package daltevex.intcpu.sound;

import java.util.Vector;

public interface ContactableSight {
    void addTerminal(Terminal term);

    void adjustSightByTerminals();

    Vector getTerminals();
}
