/*
 * Pairs a baffle with the stretch of it that getBaffleActiveZoneArray found lowest, and rejects a
 * null for either.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.Segment;

public class BaffleActiveZone {
    public Baffle baffle;
    public Segment segment;
    public BaffleActiveZone(Baffle baffle, Segment segment) {
        if (baffle == null || segment == null)
            throw new IllegalArgumentException("One argument is null");
        this.baffle = baffle;
        this.segment = segment;
    }

}

// end of BaffleActiveZone.java
