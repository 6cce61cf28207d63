/*
 * Operation region that pins any point to a fixed (x, y): getProperPoint ignores its argument and
 * returns a new Point at those coordinates. The coordinates are saved and restored through the
 * SaveRestoreManager under fixed keys, and Initialize and setGraphParent do nothing.
 */
package daltevex.intcpu.sound;

import java.awt.Point;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TOperationRegion;

public class FixedPointRegion extends TOperationRegion
{
    int x;
    int y;
    
    public FixedPointRegion(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
    
    public void Externalize(SaveRestoreManager srm)
    {
        srm.saveField("FixedPointRegion_x", x);
        srm.saveField("FixedPointRegion_y", y);
    }
    
    public Point getProperPoint(Point p)
    {
        return new Point(x, y);
    }
    
    public void Initialize()
    {
    }
    
    public void Internalize(SaveRestoreManager srm)
    {
        x = srm.getInteger("FixedPointRegion_x", x);
        y = srm.getInteger("FixedPointRegion_y", y);
    }
    public void setGraphParent(TGraphObjectBase parent)
    {
    }
}
