/*
 * Green filled circle, 11 px across and centred on its origin, which reports global level 99999
 * and never responds to a point through Contains.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ForceCenterGEObject extends GEGraphObjectBase {

    public ForceCenterGEObject(SimInfoCLASS _SimInfo)
    {
	super();
	SimInfo = _SimInfo;
    }

    public boolean Contains(Point _point)
    {
    	return false;
    }

    public double getGlobalLevel()
    {
        return 99999;
    }

    public Rectangle getRoughRect()
    {
      // The box runs from -5 to 5 on each axis, which centres the circle on the origin.
      return  new Rectangle(new Rectangle(-5,-5,11,11));
    }

    public void Show(Graphics gc)
    {
        Rectangle rect = getRoughRect();

        gc.setColor(Color.green);

        gc.fillOval(rect.x, rect.y, rect.width, rect.height);
    }
}
