/*
 * Base for placeable objects: keeps a reference point and an optional engine object, and moves
 * both together when the point is set or translated.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

import daltevex.intcpu.engine.lnc.PhysicalObject;

/**
 * The base class for all LNC objects.
 */
public class LNCObject
{
	protected Point refPoint;
	protected PhysicalObject physicalObject;

	protected LNCObject(int x, int y)
	{
		refPoint = new Point(x, y);
	}

	public PhysicalObject getPhysicalObject()
	{
		return physicalObject;
	}

	public Point getRefPoint()
	{
		// Returns a copy, so changing the returned Point does not move the object.
		return new Point(refPoint.x, refPoint.y);
	}

	public void recalcState()
	{
	}

	public void setRefPoint(int x, int y)
	{
		refPoint = new Point(x, y);
		if (physicalObject != null)
		{
			physicalObject.x = x;
			physicalObject.y = y;
		}
	}

	public void translate(int x, int y)
	{
		refPoint.x += x;
		refPoint.y += y;
		if (physicalObject != null)
		{
			physicalObject.x += x;
			physicalObject.y += y;
		}
	}
}
