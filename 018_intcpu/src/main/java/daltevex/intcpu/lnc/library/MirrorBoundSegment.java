/*
 * Models a mirror with a given focus and diameter as a bound segment that rays can hit. When ideal
 * is true the mirror is a flat vertical segment; otherwise it is a circular arc whose radius is
 * four times the focus. A trace step calls getCrossPoint, which chooses the segment or circle
 * intersection by ideal. The step then appends the hit to the ray's x/y and xBack/yBack lists and
 * replaces the ray's direction point. The superclass's refPoint anchors all geometry, and
 * getXCorrection shifts the vertex for arcs with negative focus.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

public class MirrorBoundSegment extends BoundSegment {
    protected int focus;
    protected int diameter;
    /**
     * Read on every trace and cross-point call: true selects the flat-segment intersection, false
     * selects the circular one.
     */
    public boolean ideal;

    public MirrorBoundSegment(int x0, int y0, int focus, int diameter, boolean ideal) {
        super(x0, y0);

        this.focus = focus;
        this.diameter = diameter;
        this.ideal = ideal;
    }

    public boolean calculateTrace(Ray ray) {
        if (ideal)
            return calculateTraceForIdealMirror(ray);
        else
            return calculateTraceForCircleMirror(ray);
    }

    /**
     * Appends the hit point to x, y, xBack and yBack before the band/level test, so the point
     * stays appended even when the method then returns false.
     */
    public boolean calculateTraceForCircleMirror(Ray ray) {
        double x1 = ((Integer)ray.x.lastElement()).doubleValue();
        double y1 = ((Integer)ray.y.lastElement()).doubleValue();

        // Incoming leg vector, from the ray's last recorded point to its current direction point;
        // its slope sets where the outgoing ray is aimed.
        double Ax = ray.xCurDirection - x1;
        double Ay = ray.yCurDirection - y1;
        Point crossPoint = new Point(0, 0);
        Integer side = new Integer(0);

        if (!getCrossPoint(ray, crossPoint, side))
            return false;

        ray.x.addElement(new Integer(crossPoint.x));
        ray.y.addElement(new Integer(crossPoint.y));
        ray.xBack.addElement(new Integer(crossPoint.x));
        ray.yBack.addElement(new Integer(crossPoint.y));

        Point inAngle = new Point((int)Ax, (int)Ay);

        Math.atan2(inAngle.y, inAngle.x);
        int wlAmount = ray.band.getAmount();

        // A reflection is computed only for a single-wavelength band or a ray above level 0; in
        // every other case the trace is reported as failed.
        if ((wlAmount == 1) || (ray.getLevel() > 0)) {
            double f, d, k2;
            f = Math.abs(focus);
            d = diameter;
            // A vertical incoming leg gets the slope 1000000 instead of a division by zero.
            if (inAngle.x != 0)
                k2 = inAngle.y / (double)inAngle.x;
            else
                k2 = 1000000;

            // f takes the sign of the leg's x travel, so for nonzero travel the new direction
            // point lies f units back against the incoming x direction.
            if (inAngle.x < 0)
                f = - f;

            // The refPoint.y terms collapse, giving (cross.x - f, refPoint.y + (int)(f*k2)); e.g.
            // focus 50 and a rightward leg of slope 0.1 give (cross.x - 50, refPoint.y + 5).
            if (focus > 0) {
                ray.xCurDirection = - (int)f + crossPoint.x;
                ray.yCurDirection = (int)(f*k2) + (refPoint.y - crossPoint.y) + crossPoint.y;
            }
            else {
                // This expands to (int)(f*k2) - refPoint.y + 2*cross.y, i.e. refPoint.y mirrored
                // about the hit row and then shifted.
                ray.xCurDirection = - (int)f + crossPoint.x;
                ray.yCurDirection = - (- (int)(f*k2) + (refPoint.y - crossPoint.y)) + crossPoint.y;
            }
            // Adds a back point ten outgoing-direction lengths behind the hit: hit (100,50) with
            // direction (50,55) yields (600,0).
            ray.xBack.addElement(new Integer(crossPoint.x - (ray.xCurDirection - crossPoint.x)*10));
            ray.yBack.addElement(new Integer(crossPoint.y - (ray.yCurDirection - crossPoint.y)*10));
        }
        else
            return false;
        return true;
    }

    /**
     * Repeats the circle variant's steps and arithmetic; the hit still comes from getCrossPoint,
     * so it follows ideal rather than the method that was called.
     */
    public boolean calculateTraceForIdealMirror(Ray ray) {
        double x1 = ((Integer)ray.x.lastElement()).doubleValue();
        double y1 = ((Integer)ray.y.lastElement()).doubleValue();

        double Ax = ray.xCurDirection - x1;
        double Ay = ray.yCurDirection - y1;
        Point crossPoint = new Point(0, 0);
        Integer side = new Integer(0);

        if (!getCrossPoint(ray, crossPoint, side))
            return false;

        ray.x.addElement(new Integer(crossPoint.x));
        ray.y.addElement(new Integer(crossPoint.y));
        ray.xBack.addElement(new Integer(crossPoint.x));
        ray.yBack.addElement(new Integer(crossPoint.y));

        Point inAngle = new Point((int)Ax, (int)Ay);

        Math.atan2(inAngle.y, inAngle.x);
        int wlAmount = ray.band.getAmount();

        if ((wlAmount == 1) || (ray.getLevel() > 0)) {
            double f, d, k2;
            f = Math.abs(focus);
            d = diameter;
            if (inAngle.x != 0)
                k2 = inAngle.y / (double)inAngle.x;
            else
                k2 = 1000000;

            if (inAngle.x < 0)
                f = - f;

            if (focus > 0) {
                ray.xCurDirection = - (int)f + crossPoint.x;
                ray.yCurDirection = (int)(f*k2) + (refPoint.y - crossPoint.y) + crossPoint.y;
            }
            else {
                ray.xCurDirection = - (int)f + crossPoint.x;
                ray.yCurDirection = - (- (int)(f*k2) + (refPoint.y - crossPoint.y)) + crossPoint.y;
            }
            ray.xBack.addElement(new Integer(crossPoint.x - (ray.xCurDirection - crossPoint.x)*10));
            ray.yBack.addElement(new Integer(crossPoint.y - (ray.yCurDirection - crossPoint.y)*10));
        }
        else
            return false;

        return true;
    }

    /**
     * Distance along the current leg to the flat segment x = 0, |y| <= diameter/2, in a frame
     * shifted by getXCorrection, even for circular mirrors. It returns cInfinity when the leg is
     * parallel to the segment, meets it behind the start, misses its span, or hits within 2 units.
     */
    public int getCrossDistance(Ray ray) {
        int xC = getXCorrection();
        double x1 = ((Integer)ray.x.lastElement()).doubleValue() - (refPoint.x + xC);
        double y1 = ((Integer)ray.y.lastElement()).doubleValue() - refPoint.y;
        // The reference offsets cancel, so x2, y2 reduce to the raw leg vector (direction point
        // minus last point).
        double x2 = ray.xCurDirection - x1 - (refPoint.x + xC);
        double y2 = ray.yCurDirection - y1 - refPoint.y;
        // Mirror segment: start point (x3, y3) and direction (x4, y4)
        double x3 = 0;
        double y3 = - diameter/2;
        double x4 = 0;
        double y4 = diameter;
        double d1 = - x2*y4 + y2*x4;

        if (d1 == 0)
            return ConstStorage.cInfinity;

        // Cramer's rule solves start + n1*leg = segStart + n2*segDir. Example: origin (200,100),
        // diameter 100, last point (100,120), leg (200,0) give n1 = 0.5 and n2 = 0.7, so the
        // distance is 100.
        double n1 = - (x3 - x1)*y4 + (y3 - y1)*x4;
        double n2 = (y3 - y1)*x2 - (x3 - x1)*y2;

        n1 /= d1;
        n2 /= d1;

        if ((n2 > 0) && (n2 <= 1) && (n1 >= 0)) {
            int amount;
            amount = (int)Math.sqrt(x2*n1*x2*n1 + y2*n1*y2*n1);
            // Hits within 2 units count as none, so a leg starting on or beside the mirror does
            // not report it.
            if (amount > 2)
                return amount;
            else
                return ConstStorage.cInfinity;
        }
        else
            return ConstStorage.cInfinity;
    }

    public boolean getCrossPoint(Ray ray, java.awt.Point crossPoint, Integer side) {
        if (ideal)
            return getCrossPointForIdealMirror(ray, crossPoint, side);
        else
            return getCrossPointForCircleMirror(ray, crossPoint, side);
    }

    /**
     * Intersects the leg's line with a circle of radius R. The centre sits R left of the shifted
     * vertex, or right of it when R is negative. The hit is accepted only within diameter/2 of the
     * axis row. side is checked only for null, and crossPoint is filled in place.
     */
    public boolean getCrossPointForCircleMirror(Ray ray, java.awt.Point crossPoint, Integer side) {
        // Проверяем корректность исходных данных
        if (crossPoint == null)
            throw new IllegalArgumentException("The point is null");

        if (side == null)
            throw new IllegalArgumentException("The side is null");

        int xC = getXCorrection();
        double R = getCurvatureRadius();
        double xCenter = refPoint.x + xC - R;
        double yCenter = refPoint.y;
        double x1 = ((Integer)ray.x.lastElement()).doubleValue() - xCenter;
        double y1 = ((Integer)ray.y.lastElement()).doubleValue() - yCenter;
        double x2 = ray.xCurDirection - x1 - xCenter;
        double y2 = ray.yCurDirection - y1 - yCenter;

        // Quadratic in t for |P + tD| = R: a is the constant term and c the t² coefficient, hence
        // the 2*c divisor.
        double a = x1*x1 + y1*y1 - R*R;
        double b = 2*(x1*x2 + y1*y2);
        double c = x2*x2 + y2*y2;
        double d = b*b - 4*a*c;
        double t1, t2;
        Point p1, p2;

        if (d >= 0) {
            t1 = (-b + Math.sqrt(d))/(2*c);
            t2 = (-b - Math.sqrt(d))/(2*c);
            p1 = new Point((int)(x1 + x2*t1 + xCenter), (int)(y1 + y2*t1 + yCenter));
            p2 = new Point((int)(x1 + x2*t2 + xCenter), (int)(y1 + y2*t2 + yCenter));

            // The root nearer the vertex is kept, with ties going to p1; the sign of t is not
            // tested. Example: R 100, vertex (200,100), leg from (0,100) with vector (50,0) give
            // t1 = 4 at (200,100) and t2 = 0 at (0,100), so p1 is kept.
            double s1 = (p1.x - (refPoint.x + xC))*(p1.x - (refPoint.x + xC)) + (p1.y - refPoint.y)*(p1.y - refPoint.y);
            double s2 = (p2.x - (refPoint.x + xC))*(p2.x - (refPoint.x + xC)) + (p2.y - refPoint.y)*(p2.y - refPoint.y);
            if (s2 < s1) {
                if (Math.abs(p2.y - yCenter) <= (diameter/2)) {
                    crossPoint.x = p2.x;
                    crossPoint.y = p2.y;
                    return true;
                }
                else
                    return false;
            }
            else {
                if (Math.abs(p1.y - yCenter) <= (diameter/2)) {
                    crossPoint.x = p1.x;
                    crossPoint.y = p1.y;
                    return true;
                }
                else
                    return false;
            }

        }
        else
            return false;
    }

    /**
     * Uses the same segment intersection as getCrossDistance but writes the hit in absolute
     * coordinates, truncating to int before the offsets are added back.
     */
    public boolean getCrossPointForIdealMirror(Ray ray, java.awt.Point crossPoint, Integer side) {
        // Проверяем корректность исходных данных
        if (crossPoint == null)
            throw new IllegalArgumentException("The point is null");

        if (side == null)
            throw new IllegalArgumentException("The side is null");

        int xC = getXCorrection();
        double x1 = ((Integer)ray.x.lastElement()).doubleValue() - (refPoint.x + xC);
        double y1 = ((Integer)ray.y.lastElement()).doubleValue() - refPoint.y;
        double x2 = ray.xCurDirection - x1 - (refPoint.x + xC);
        double y2 = ray.yCurDirection - y1 - refPoint.y;
        // Mirror segment: start point (x3, y3) and direction (x4, y4)
        double x3 = 0;
        double y3 = - diameter/2;
        double x4 = 0;
        double y4 = diameter;
        double d = - x2*y4 + y2*x4;
        double xPos, yPos;
        double k, k1;

        if (d != 0) {
            k = - (x3 - x1)*y4 + (y3 - y1)*x4;
            k /= d;
            k1 = (y3 - y1)*x2 - (x3 - x1)*y2;
            k1 /= d;

            if ((k1 > 0) && (k1 <= 1) && (k >= 0)) {
                xPos = (x1 + k*x2);
                yPos = (y1 + k*y2);
                crossPoint.x = (int)xPos + refPoint.x + xC;
                crossPoint.y = (int)yPos + refPoint.y;
                return true;
            }
        }

        return false;
    }

    /**
     * Focus 25 gives 100; the sign of focus carries through to the radius.
     */
    public double getCurvatureRadius() {
        return focus*4;
    }

    public double getDiameter() {
        return diameter;
    }

    public int getFocus() {
        return focus;
    }

    /**
     * Nonzero only for non-ideal mirrors with negative focus, where it equals the arc's signed
     * sagitta. Example: focus -25 and diameter 120 give R -100, and sqrt(10000 - 3600) - 100 =
     * -20.
     */
    private int getXCorrection() {
        double R = getCurvatureRadius();

        if ((focus < 0) && !ideal)
            System.out.println("" + (int)(Math.sqrt(R*R - diameter*diameter/4)-Math.abs(R)));
        return (focus < 0) && !ideal ? (int)(Math.sqrt(R*R - diameter*diameter/4)-Math.abs(R)) : 0;
    }

    public void setDiameter(int newValue) {
        diameter = newValue;
    }

    public void setFocus(int newValue) {
        focus = newValue;
    }
}
