package daltevex.intcpu.sound;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;

/**
 * Contact on the left or right edge of a resonance tube. A right contact only joins the left
 * contact of another tube, so tubes link side by side; the tubes pass sound to each other through
 * their engines, so the contact itself carries no signal.
 */
public class RCTerminal extends Terminal {
    /**
     * Shared by every contact: 8 by 20 pixels around the reference point.
     */
    protected static final Rectangle rect = new Rectangle(-4, -10, 8, 20);
    protected boolean left;

    public RCTerminal(Point p, boolean left) {
        super(p);
        this.left = left;
    }

    public boolean acceptTerminal(Terminal term) {
        return (term instanceof RCTerminal) && ((RCTerminal) term).left != left;
    }

    /**
     * The right contact moves onto the left contact of its neighbour; the tube sight then follows
     * it in adjustSightByTerminals. The left contact stays, so only one of the two tubes moves.
     */
    public void alignBy(Terminal term) {
        if (left)
            return;
        Point own = globalGetRefPoint();
        Point other = term.globalGetRefPoint();
        Point p = getRefPoint();
        // Shifts the local point by the global gap: own at (100, 50), other at (96, 50) moves the
        // local x by -4.
        setRefPoint(p.x + other.x - own.x, p.y + other.y - own.y);
    }

    public boolean Contains(Point p) {
        return rect.contains(p.x, p.y);
    }

    protected Rectangle getRoughRect() {
        // A copy, so a caller's change leaves the shared rectangle as it is.
        return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }

    public Function getSignal() {
        return Constant.nil;
    }
}
