/*
 * An operation region made of one fixed point, so getProperPoint ignores its argument and answers
 * with that point. The point is copied both on the way in and on the way out, so neither the
 * caller's Point nor the returned one can change it.
 */
package daltevex.intcpu.enm.library;

import java.awt.Point;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TOperationRegion;

public class TPointOperationRegion extends TOperationRegion
{
	protected Point point = null;
	protected TGraphObjectBase parent;
	
	public TPointOperationRegion(int x, int y)
	{
		point = new Point(x, y);
	}

	public void Externalize(SaveRestoreManager manager)
	{
	}

	public Point getProperPoint(Point p)
	{
		return new Point(point);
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

	public void setPoint(Point p)
	{
		point = new Point(p);
	}
}
