/*
 * Keeps an unrotated outline in xBase/yBase and a current outline in x/y that drawing and hit
 * tests use. rotate rebuilds x/y from the base each time, so successive angles replace each other
 * instead of adding up.
 */
package daltevex.intcpu.enm.calculators;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

public class RotatablePolygon
{
	public int[] xBase, yBase, x, y;
	public int npoints = 0;
 
	/**
	 * For subclasses, which must fill all four arrays and npoints themselves.
	 */
	protected RotatablePolygon()
	{
	}

	public RotatablePolygon(int[] _x, int[] _y, int _npoints)
	{
		// The base arrays are the caller's own arrays; only x and y are new.
		xBase = _x;
		yBase = _y;
		npoints = _npoints;

		x = new int[npoints];
		y = new int[npoints];
				
		for (int i = 0; i < npoints; i ++)
		{
			x[i] = xBase[i];
			y[i] = yBase[i];
		}
	}

	public boolean contains(Point p)
	{
		return (new Polygon(x, y, npoints)).contains(p);
	}

	public void draw(Graphics g, Color color)
	{
		g.setColor(color);
		g.drawPolygon(x, y, npoints);
	}

	public void fill(Graphics g, Color color)
	{
		g.setColor(color);
		g.fillPolygon(x, y, npoints);
	}

	public void rotate(double a)
	{
		// Negating a gives x cos a − y sin a and x sin a + y cos a. With a = π/2, the base point
		// (12,0) becomes (0,12), pointing down on screen. The int cast truncates toward zero.
		double sinA = Math.sin(-a);
		double cosA = Math.cos(-a);

		for (int i = 0; i < npoints; i++)
		{
			x[i] = (int)(xBase[i] * cosA + yBase[i] * sinA);
			y[i] = (int)(-xBase[i] * sinA + yBase[i] * cosA);
		}
	}
}
