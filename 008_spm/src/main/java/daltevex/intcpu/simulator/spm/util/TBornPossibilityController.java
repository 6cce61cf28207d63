/*
 * Lets an element veto placing a named prototype at given coordinates.
 */
package daltevex.intcpu.simulator.spm.util;

public interface TBornPossibilityController {
    public boolean checkBornPossibility(String _elementPrototype, int _sx, int _sy);
}
