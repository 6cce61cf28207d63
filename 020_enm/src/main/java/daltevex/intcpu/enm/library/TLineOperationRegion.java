package daltevex.intcpu.enm.library;

import java.awt.Point;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TOperationRegion;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;

public class TLineOperationRegion extends TOperationRegion

{
	protected Segment segment = null;
	protected TGraphObjectBase parent;
	
	public TLineOperationRegion(int x1, int y1, int x2, int y2)
	{
		segment = new Segment(x1, y1, x2, y2);
	}

	public void Externalize(SaveRestoreManager manager)
	{
	}

	/**
	 * Snaps p to the segment: the foot of its perpendicular when it lies on the segment, otherwise
	 * the nearer endpoint.
	 */
	public java.awt.Point getProperPoint(Point p)
	{
		// return a point with proper coordinates which is closest to p
		java.awt.Point properPoint = new java.awt.Point(p);
		// the perpandicular end point of the perpendicular coming throught p
		DoubleVector properPerpPoint = new DoubleVector();

		// If the lines do not intersect, p is returned unchanged.
		if (segment.getLine().perpendicular(p.x, p.y).intersect(segment.getLine(), properPerpPoint))
		{
			// The foot lies between the endpoints when the vectors from it to both endpoints do not
			// point the same way.
			if ((properPerpPoint.x - segment.x1) * (properPerpPoint.x - segment.x2) + (properPerpPoint.y - segment.y1) * (properPerpPoint.y - segment.y2) <= 0.0) // If the point is on segment
			{
				// Truncation toward zero, so e.g. 3.9 becomes 3 and -3.9 becomes -3.
				properPoint.x = (int)properPerpPoint.x;
				properPoint.y = (int)properPerpPoint.y;
			}
			else // If the point is out of the segment
			{
				// Endpoints are compared by distance from the foot of the perpendicular, not from
				// p itself.
				double d1 = daltevex.intcpu.math.DoubleVector.difference(properPerpPoint, new daltevex.intcpu.math.DoubleVector(segment.x1, segment.y1)).abs();
				double d2 = daltevex.intcpu.math.DoubleVector.difference(properPerpPoint, new daltevex.intcpu.math.DoubleVector(segment.x2, segment.y2)).abs();
				if (d1 < d2)
				{
					properPoint.x = (int)segment.x1;	
					properPoint.y = (int)segment.y1;	
				}
				else
				{
					properPoint.x = (int)segment.x2;	
					properPoint.y = (int)segment.y2;	
				}
			}
		}
		return properPoint;
	}

	public void Initialize()
	{
	}

	public void Internalize(SaveRestoreManager manager)
	{
	}

	public void setGraphParent(TGraphObjectBase parent)
	{
		this.parent = parent;
	}

	public void setLine(int x1, int y1, int x2, int y2)
	{
		segment = new Segment(x1, y1, x2, y2);
	}
}
