package daltevex.intcpu.lnc.simulator3;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;

public abstract class TLNCSightBase extends TResizableSight 
{
	protected boolean isUnderConstruction = true;

	public TLNCSightBase(TElementBase _parent) 
	{
		super(_parent);
	}
	/**
	 * Pushes the dragged element sideways off any same-layer, non-ray element it overlaps, then
	 * reports the last one hit to the parent.
	 */
	public boolean collisionDetected(Point dragCoords, Point collisionPoint) 
	{
		boolean res = false;
		int collisionElementIndex = 0; 
		TLNCSimulator simulator = (TLNCSimulator)SimInfo.simulator;
		collisionPoint.x = simulator.dragX;
		// The x always starts from the simulator's drag position; only y comes from dragCoords.
		collisionPoint.y = dragCoords.y;
		Vector allElementsList = SimInfo.simulator.makeAllElementsList();
		int i;
		Rectangle myRect = getRoughRect();  
		for(i = 0; i < allElementsList.size(); i++)
		{
			if  (allElementsList.elementAt(i) != parent &&
					!(allElementsList.elementAt(i) instanceof TLNCRootElement) &&
					allElementsList.elementAt(i) instanceof TLNCElementBase &&
					!(allElementsList.elementAt(i) instanceof TRayElement) && 
					((TLNCElementBase)allElementsList.elementAt(i)).getLayer() == 
						((TLNCElementBase)parent).getLayer())
			{
				myRect = getRoughRect();  
				myRect.translate(collisionPoint.x, collisionPoint.y);
				Rectangle rect = ((TGraphObjectBase)((TElementBase)allElementsList.elementAt(i)).getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
				if  (!myRect.intersection(rect).isEmpty())
				{
					collisionElementIndex = i;
					int left = rect.x;
					int right = rect.x + rect.width;
					int center = (left + right)/2;
					int size = myRect.width + 1;
					// Once a side is chosen it is kept for the rest of this call, so the element
					// is not pushed back and forth between two neighbours.
					if (dragDirection == -1)
					{
						// The element is placed half its own width plus one pixel beyond the
						// obstacle edge.
						collisionPoint.x = left - size / 2;
					}
					else if (dragDirection == 1)
					{
						collisionPoint.x = right + size / 2;
					}
					else if (center > simulator.dragX)
					{
						collisionPoint.x = left - size / 2;
						dragDirection = -1;
					}
					else 
					{
						collisionPoint.x = right + size / 2;
						dragDirection = 1;
					}
					// After a move the scan restarts from the first element, because the new
					// position may overlap one already checked.
					i = -1;
					res = true;
				}
			}
		}
		// The direction is reset so that the next drag chooses its side afresh.
		dragDirection = 0;
		if (res) {
			TElementBase el = (TElementBase)(allElementsList.elementAt(collisionElementIndex));
			((TLNCElementBase)parent).processCollision(collisionPoint, el);
		}
		return res;
	}
	protected int dragDirection = 0;
	public boolean Contains(Point point) 
	{
		Rectangle rect = getRoughRect();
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
		// Elements are always kept on the middle line; only x is taken from the request.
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
		// The first placement after construction forces one recalculation; later moves recalculate
		// in rfEndMoving.
		if (isUnderConstruction) {
			((TLNCElementBase)parent).recalc();
			isUnderConstruction = false;
		}
	}

}
