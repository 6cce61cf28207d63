/*
 * Judges baffles against one source segment in a local frame, whose origin is the segment's first
 * point and which is rotated by the segment's angle. In that frame a point's x is its argument,
 * limited to minArg..maxArg, and a negative y counts as behind. limitBySegment narrows the
 * argument range, and addBaffle registers a linked pair of end points for each accepted baffle.
 * addActiveZone converts zones back to real coordinates.
 */
package daltevex.intcpu.engine.waves;

import java.util.Vector;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;

public class LinearBaffleLinkSystem extends BaffleLinkSystem {

    Segment segment;
    double angle;

    public LinearBaffleLinkSystem(Segment segment) {
        super(0.0, segment.length());
        this.segment = (Segment) segment.clone();
        angle = segment.getDoubleVector().getAngle();
    }

    public LinearBaffleLinkSystem(Segment segment, double minArg, double maxArg) {
        super(minArg, maxArg);
        // The given range must lie within 0 and the segment's length.
        if (minArg < 0.0 || maxArg > segment.length())
            throw new IllegalArgumentException("The values of max and min argument is out of range");
        this.segment = (Segment) segment.clone();
        angle = this.segment.getDoubleVector().getAngle();
    }

    // *************************** Public methods ***********************

    protected void addActiveZone(Vector azv, Baffle baffle, Segment seg) {
        DoubleVector point1 = new DoubleVector(seg.x1, seg.y1);
        DoubleVector point2 = new DoubleVector(seg.x2, seg.y2);
        toRealCoords(point1);
        toRealCoords(point2);
        azv.addElement(new BaffleActiveZone(baffle, new Segment(point1, point2)));
    }

    public void addBaffle(Baffle baffle) {
        DoubleVector p1 = new DoubleVector();
        DoubleVector p2 = new DoubleVector();
        p1.x = baffle.x; p1.y = baffle.y;
        p2.x = baffle.endX; p2.y = baffle.endY;
        toOwnCoords(p1);
        toOwnCoords(p2);
        // Rejects baffles with an end behind the segment inside the range, or spanning the whole
        // range while entirely behind it.
        if (isNotValid(p1.x, p1.y, p2.x, p2.y)) return;
        BaffleLink bl1 = new BaffleLink(baffle, p1.x, p1.y);
        BaffleLink bl2 = new BaffleLink(baffle, p2.x, p2.y);
        // The two ends are linked to each other before either is added.
        bl1.initBaffleLink(bl2);
        bl2.initBaffleLink(bl1);
        addBaffleLink(bl1);
        addBaffleLink(bl2);
        }

    protected boolean isNotValid(double arg, double value) {
        // True for a point whose argument lies inside the range and whose value is below 0.
        return arg >= minArg && arg <= maxArg && value < 0.0;
    }

    protected boolean isNotValid(double x1, double y1, double x2, double y2) {
        if (isNotValid(x1, y1) || isNotValid(x2,y2)) return true;
        if ((x1 < minArg && y1 < 0.0 && x2 > maxArg && y2 < 0.0) ||
            (x1 > maxArg && y1 < 0.0 && x2 < minArg && y2 < 0.0))
                return true;
        return false;
    }

    public boolean limitBySegment(Segment s) {
        DoubleVector p1 = new DoubleVector(s.x1, s.y1);
        DoubleVector p2 = new DoubleVector(s.x2, s.y2);
        toOwnCoords(p1);
        toOwnCoords(p2);
        if (isNotValid(p1.x, p1.y, p2.x, p2.y)) return false;
        double bmin = p1.x < p2.x ? p1.x : p2.x;
        double bmax = p1.x > p2.x ? p1.x : p2.x;
        // Intersects the range with the segment's x projection. Range 0..100 with projection
        // 20..150 gives 20..100 and true; projection 120..150 gives 120..100 and false.
        minArg = minArg > bmin ? minArg : bmin;
        maxArg = maxArg < bmax ? maxArg : bmax;
        return minArg < maxArg;
    }

    protected void toOwnCoords(DoubleVector dv) {
        dv.x -= segment.x1;
        dv.y -= segment.y1;
        // toRealCoords undoes this by rotating by -angle and then shifting back.
        dv.rotate(angle);
    }

    protected void toRealCoords(DoubleVector dv) {
        dv.rotate(-angle);
        dv.x += segment.x1;
        dv.y += segment.y1;
        }

}
