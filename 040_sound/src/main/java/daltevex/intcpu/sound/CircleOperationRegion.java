/*
 * A circular region given by an integer center and radius, saved and restored under three named
 * fields. getProperPoint projects a point onto the circle. It normalizes the vector from the
 * center, scales it by the radius and rounds the result back to integers.
 */
package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TOperationRegion;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.util.Utilites;

public class CircleOperationRegion extends TOperationRegion {
    protected int x;
    protected int y;
    protected int radius;

    public CircleOperationRegion(int x, int y, int radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public void Externalize(SaveRestoreManager srm) {
        srm.saveField("CircleOperationRegion_x", x);
        srm.saveField("CircleOperationRegion_y", y);
        srm.saveField("CircleOperationRegion_radius", radius);
    }

    public Point getProperPoint(Point p) {
        // With center (0,0), radius 10 and point (3,4), the unit vector (0.6,0.8) scales to (6,8),
        // so the result is (6,8).
        DoubleVector rv = new DoubleVector(p.x - x, p.y - y);
        rv.normalize();
        rv.multiply(radius);
        return new Point(x + Utilites.round(rv.x), y + Utilites.round(rv.y));
    }

    public void Initialize() {
    }

    public void Internalize(SaveRestoreManager srm) {
        // Each read passes the current field value as its second argument and uses the same keys
        // that Externalize writes.
        x = srm.getInteger("CircleOperationRegion_x", x);
        y = srm.getInteger("CircleOperationRegion_y", y);
        radius = srm.getInteger("CircleOperationRegion_radius", radius);
    }

    public void setGraphParent(TGraphObjectBase parent) {
    }
}
