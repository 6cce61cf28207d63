/*
 * Holds one fixed point as an operation region attached to a graph parent. Points are copied on
 * set and on return, so callers never share the stored Point with the region.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TOperationRegion;

public class TPointOperationRegion extends TOperationRegion {
    protected Point point = null;
    protected TGraphObjectBase parent;

    public void setPoint(Point p) {
        point = new Point(p);
    }

    @Override
    public void Externalize(SaveRestoreManager srm) {
    }

    @Override
    public Point getProperPoint(Point point) {
        // Ignores the query point, so every query gets a copy of the same stored point.
        return new Point(this.point);
    }

    @Override
    public void Initialize() {
    }

    @Override
    public void Internalize(SaveRestoreManager srm) {
    }

    public TPointOperationRegion(int x, int y) {
        super();
        point = new Point(x, y);
    }

    @Override
    public void setGraphParent(TGraphObjectBase parent) {
        this.parent = parent;
    }
}
