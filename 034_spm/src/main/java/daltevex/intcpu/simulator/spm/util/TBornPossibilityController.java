/*
 * Lets an element refuse placement of a named new element at a point.
 */
package daltevex.intcpu.simulator.spm.util;

public interface TBornPossibilityController {
    public boolean checkBornPossibility (String _name, int _x, int _y) ;
}
