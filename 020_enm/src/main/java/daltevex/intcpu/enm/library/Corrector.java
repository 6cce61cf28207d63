/*
 * Declares one yes-or-no test of whether an integer (x, y) position is acceptable.
 */
package daltevex.intcpu.enm.library;

public interface Corrector {
    
    public boolean isGoodPosition(int x, int y);
}
