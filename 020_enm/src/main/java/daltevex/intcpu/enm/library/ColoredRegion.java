/*
 * A Region that also carries a colour, set to white by each constructor after passing its
 * arguments to the matching Region constructor.
 */
package daltevex.intcpu.enm.library;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class ColoredRegion extends Region
{
	public Color color;

	public ColoredRegion(Point p, int rad)
	{
		super(p, rad);
		color = Color.white;
	}

	public ColoredRegion(Rectangle rect)
	{
		super(rect);
		color = Color.white;
	}

	public ColoredRegion(Vector p)
	{
		super(p);
		color = Color.white;
	}

	public ColoredRegion(Region r)
	{
		super(r);
		color = Color.white;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}
}
