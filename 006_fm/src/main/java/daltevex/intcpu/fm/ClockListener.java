/*
 * Receives each simulation clock tick, in milliseconds, from the element tree.
 */
package daltevex.intcpu.fm;

public interface ClockListener {
    void rfClock(long systemTime); 
}
