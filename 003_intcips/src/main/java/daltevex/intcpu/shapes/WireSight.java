package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.Vector;

/**
 * Sight of a pencil wire: a polyline drawn in the wire's color, its points in the sight's local
 * coordinates, so moving the reference point moves the whole line. A locked wire keeps its place.
 */
public class WireSight extends TSightBase
{
	/**
	 * Only setRefPoint checks this; points can still be added to a locked wire.
	 */
	public boolean locked = false;
	protected Color color = Color.black;
	/** Points of the line, as java.awt.Point in local coordinates, in drawing order. */
	protected Vector points = new Vector();
	/** How close, in pixels, a click must come to the line to hit it. */
	protected static final int tolerance = 4;

	public WireSight(TElementBase _parent)
	{
		super(_parent);
	}

	/**
	 * Every point is kept, even a repeated one, so removeLastPoint always undoes exactly one
	 * addPoint.
	 */
	public synchronized void addPoint(int x, int y)
	{
		points.addElement(new Point(x, y));
		setRedrawFlagForAll();
	}

	/**
	 * A hit needs a distance strictly below tolerance: a click 3 pixels from a segment hits, one 4
	 * pixels away misses. A single point is tested as a dot.
	 */
	public synchronized boolean Contains(Point p)
	{
		int n = points.size();
		if (n == 0)
			return false;
		if (n == 1)
			return ((Point) points.elementAt(0)).distance(p) < tolerance;
		for (int i = 1; i < n; i++)
		{
			Point a = (Point) points.elementAt(i - 1);
			Point b = (Point) points.elementAt(i);
			if (Line2D.ptSegDist(a.x, a.y, b.x, b.y, p.x, p.y) < tolerance)
				return true;
		}
		return false;
	}

	/**
	 * Stored as "pNumber" and then "px0", "py0", "px1" and so on; Internalize reads these same
	 * names.
	 */
	public void Externalize(SaveRestoreManager srm)
	{
		super.Externalize(srm);
		srm.saveField("pNumber", points.size());
		for (int i = 0; i < points.size(); i++)
		{
			Point p = (Point) points.elementAt(i);
			srm.saveField("px" + i, p.x);
			srm.saveField("py" + i, p.y);
		}
	}

	/**
	 * Returns a copy of the last point, or 0,0 when the line has no points.
	 */
	public synchronized Point getLastPoint()
	{
		if (points.size() == 0)
			return new Point(0, 0);
		return new Point((Point) points.lastElement());
	}

	/**
	 * Bounds of the points, one pixel wider on each side so the drawn line lies inside; an empty
	 * line has an empty rectangle at the origin.
	 */
	public synchronized Rectangle getRoughRect()
	{
		if (points.size() == 0)
			return new Rectangle(0, 0, 0, 0);
		Point first = (Point) points.elementAt(0);
		Rectangle r = new Rectangle(first.x, first.y, 0, 0);
		for (int i = 1; i < points.size(); i++)
			r.add((Point) points.elementAt(i));
		// For example, points (2,3) and (10,5) give x 1, y 2, width 10, height 4.
		r.grow(1, 1);
		return r;
	}

	/**
	 * The default (tool) wire is never placed on screen.
	 */
	public void Initialize()
	{
		super.Initialize();
		if (!parent.isDefault())
			putOnScreen();
	}

	/**
	 * Without a saved point count the current points are kept.
	 */
	public void Internalize(SaveRestoreManager srm)
	{
		super.Internalize(srm);
		// -1 marks a missing count; a missing coordinate reads as 0.
		int n = srm.getInteger("pNumber", -1);
		if (n < 0)
			return;
		synchronized (this)
		{
			points.removeAllElements();
			for (int i = 0; i < n; i++)
				points.addElement(new Point(srm.getInteger("px" + i, 0), srm.getInteger("py" + i, 0)));
		}
		setRedrawFlagForAll();
	}

	public synchronized void removeLastPoint()
	{
		if (points.size() > 0)
		{
			points.removeElementAt(points.size() - 1);
			setRedrawFlagForAll();
		}
	}

	public void setColor(Color color)
	{
		this.color = color;
		// Only this sight is marked; Wire calls this on every sight.
		setRedrawFlag(true);
	}

	/**
	 * A locked wire stays where it is; otherwise x and y are the new reference point.
	 */
	public void setRefPoint(int x, int y)
	{
		if (!locked)
			super.setRefPoint(x, y);
		// The redraw is requested even when a locked wire does not move.
		setRedrawFlagForAll();
	}

	/**
	 * One point is drawn as a dot, more as connected segments.
	 */
	protected synchronized void Show(Graphics g)
	{
		int n = points.size();
		if (n == 0)
			return;
		g.setColor(color);
		Point a = (Point) points.elementAt(0);
		if (n == 1)
			g.drawLine(a.x, a.y, a.x, a.y);
		for (int i = 1; i < n; i++)
		{
			Point b = (Point) points.elementAt(i);
			g.drawLine(a.x, a.y, b.x, b.y);
			a = b;
		}
	}
}
