/*
 * A straight wall from (x, y) to (endX, endY) that wave code can read as a Segment, draw and
 * shift. Its reflex coefficient stays within [0, 1]. The four-argument constructor uses 1.0, and
 * the five-argument one checks its value through setReflex.
 */
package daltevex.intcpu.engine.waves;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.math.Segment;

public class Baffle extends PhysicalObject {

    public double x, y, endX, endY;
    public double reflex = 1.0;

    public Baffle(int beginX, int beginY, int endX, int endY) {
        this(beginX, beginY, endX, endY, 1.0);
    }

    public Baffle(int _beginX, int _beginY, int _endX, int _endY, double reflex) {
        x = _beginX;
        y = _beginY;
        endX = _endX;
        endY = _endY;
        setReflex(reflex);
    }

    public double getReflex() {
        return reflex;
    }

    public Segment getSegment() {
        return new Segment(x, y, endX, endY);
    }

    public void paint(Graphics g) {
        g.setColor(Color.green);
        g.drawLine((int) x, (int) y, (int) endX, (int) endY);
    }

    /**
     * Both bounds are inclusive: 0.0 and 1.0 are accepted, and anything outside throws
     * IllegalArgumentException.
     */
    public void setReflex(double reflex) {
        if (reflex > 1.0 || reflex < 0.0) {
            throw new IllegalArgumentException("Illegal Reflex");
        }
        this.reflex = reflex;
    }

    public void translate(double dx, double dy) {
        x += dx;
        y += dy;
        endX += dx;
        endY += dy;
    }

}

// end of Baffle.java
