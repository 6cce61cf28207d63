/*
 * Mutable holder for a single int value set at construction.
 */
package daltevex.intcpu.simulator.spm.gas2d;

class ObjectInt {
    public int val;

    ObjectInt(int _val) {
        val = _val;
    }
}
