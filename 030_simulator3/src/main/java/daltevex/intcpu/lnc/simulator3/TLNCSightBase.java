/*
 * Base sight for simulator 3 elements that stand on the optical axis. Every requested reference
 * point keeps its x and is moved to the simulator's midY, and the element follows the same
 * corrected point. The element is recalculated on its first placement and after each finished
 * move.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

public abstract class TLNCSightBase extends TResizableSight 
{
	/**
	 * Set until the first setRefPoint, which triggers the one initial recalculation.
	 */
	protected boolean isUnderConstruction = true;

	public TLNCSightBase(TElementBase _parent) 
	{
		super(_parent);
	}
	public boolean Contains(Point point) 
	{
		Rectangle rect = getRoughRect();
		// Points on the edges count as inside.
		if(point.x >= rect.x && point.x <= rect.x + rect.width)
		{
			if(point.y >= rect.y && point.y <= rect.y + rect.height)
			{
				return true;
			}
		}
		return false; 
	}
	public Point getCorrectRefPoint(int x, int y) 
	{
		return new Point(x, ((TLNCSimulator)SimInfo.simulator).midY);
	}
	protected Rectangle getMaxSightRect() 
	{
		return getRoughRect();
	}
	protected Rectangle getMinSightRect() 
	{
		return getRoughRect();
	}
	public void Initialize() 
	{
		super.Initialize();
		if (!parent.isDefault())
			putOnScreen();
	}
	public void rfEndMoving() 
	{
		super.rfEndMoving();
		((TLNCElementBase)parent).recalc();
	}
	public abstract void setHeight(int height);
	public void setRefPoint(int x, int y) 
	{
		Point correct = getCorrectRefPoint(x,y);
		super.setRefPoint(correct.x, correct.y);
		((TLNCElementBase)parent).setRefPoint(correct.x, correct.y);
		if (isUnderConstruction) {
			((TLNCElementBase)parent).recalc();
			isUnderConstruction = false;
		}
	}

}
