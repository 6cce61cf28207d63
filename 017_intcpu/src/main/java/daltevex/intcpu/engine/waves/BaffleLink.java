/*
 * One endpoint of a baffle in (arg, value) coordinates, paired with the link for the baffle's
 * other endpoint. Only when the two links point at each other does createSegment build the segment
 * between their points; otherwise it returns false and leaves segment unchanged.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.Segment;

public class BaffleLink {
    public Baffle baffle;
    public double arg, value;
    public Segment segment;
    public BaffleLink other;
    public BaffleLink(Baffle baffle, double arg, double value) {
        if (baffle == null)
            throw new IllegalArgumentException("'baffle' is null");
        this.baffle = baffle;
        this.arg = arg;
        this.value = value;
    }
    public boolean checkLink() {
        return other == null ? false : other.other == this;
    }
    public boolean createSegment() {
        if (!checkLink())
            return false;
        segment = new Segment(arg, value, other.arg, other.value);
        return true;
    }
    public void initBaffleLink(BaffleLink other) {
        if (other == null)
            throw new IllegalArgumentException("'other' is null");
        this.other = other;
    }
}

// end of BaffleLink.java
