/*
 * Models a disc region given by a center and radius, answering row queries with the disc's
 * horizontal run on that row. The squared radius is cached, so point and row tests need a square
 * root only for a run's half-width.
 */
package daltevex.intcpu.enm.library;

import java.awt.Point;
import java.awt.Rectangle;

public class BasicRegionCircle extends BasicRegionShape
{
	Point center;
	int radius, radius2;
//-------------------------------------------------------------------------

	public BasicRegionCircle(Point center, int radius)
	{
		// Copies the center, so later changes to the caller's Point don't move the circle.
		this.center =new Point(center.x, center.y);
		this.radius =radius;
		this.radius2 = radius * radius;
	}
//-------------------------------------------------------------------------

	public boolean Contains(Point p)
	{
		// Compares squared distance inclusively, so points exactly on the rim count.
		p = new Point(p.x-center.x, p.y-center.y);
		return p.x*p.x+p.y*p.y <= radius2;
	}
//-------------------------------------------------------------------------

	public boolean GetBasicLine(int y, VectorOfBasicLines basicLines)
	{
		y-=center.y;
		y*=y;
		// A row is inside when (y − cy)² ≤ r². With r = 5 and dy = 3, sqrt(16) = 4 gives the run
		// [cx−4, cx+4). Rows outside add (0,0) and return false.
		if (y<=radius2)
		{
			int x=(int)(Math.sqrt(radius2 - y)+0.5);
			basicLines.addElement(center.x-x, center.x+x);
			return true;
		}
		else {basicLines.addElement(0,0);return false;}
	}
//-------------------------------------------------------------------------

	public Rectangle GetRoughRect()
	{
		// Returns a square box of side 2r around the center.
		return new Rectangle(
			center.x - radius, 
			center.y - radius, 
			radius * 2, 
			radius * 2);
	}
//-------------------------------------------------------------------------
};
