/*
 * Base sight for LNC elements. It keeps each element's reference point on the simulator's middle
 * line, pushes a dragged element sideways off other elements in the same layer, and recalculates
 * the owning TLNCElementBase when placement ends. setRefPoint snaps the point through
 * getCorrectRefPoint, then passes it both to the sight and to the element's model object. The
 * first placement and the end of every move each trigger a recalc.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

public abstract class TLNCSightBase extends TResizableSight
{
	/**
	 * True until the first setRefPoint, so only the first placement of a new sight forces a recalc
	 * there.
	 */
	protected boolean isUnderConstruction = true;
	/**
	 * Set to -1 or 1 once a collision in the current scan has chosen a side, and 0 otherwise; it
	 * is reset at the end of every collisionDetected call.
	 */
	protected int dragDirection = 0;



	public TLNCSightBase(TElementBase _parent)
	{
		super(_parent);
	}



	public boolean collisionDetected(Point delta, Point correctDelta)
	{
		boolean res = false;
		int collisionElementIndex = 0;
		TLNCSimulator simulator = (TLNCSimulator)(SimInfo.simulator);
		// The horizontal correction starts from the simulator's dragX rather than delta.x; only
		// the vertical part follows delta.
		correctDelta.x = ((TLNCSimulator)SimInfo.simulator).dragX;
		correctDelta.y = delta.y; // vertical drag
		Vector allElementsList = SimInfo.simulator.makeAllElementsList();
		Rectangle myRect = getRoughRect();
		// Only other TLNCElementBase elements on the parent's layer count: the parent itself, the
		// root element and ray elements are skipped.
		for(int i = 0; i < allElementsList.size(); i++)
			if(allElementsList.elementAt(i) != parent)
				if(!(allElementsList.elementAt(i) instanceof TLNCRootElement))
					if(allElementsList.elementAt(i) instanceof TLNCElementBase && !(allElementsList.elementAt(i) instanceof TRayElement))
						if(((TLNCElementBase)allElementsList.elementAt(i)).getLayer() == ((TLNCElementBase)parent).getLayer())
						{
							myRect = getRoughRect();
							myRect.translate(correctDelta.x, correctDelta.y);
							Rectangle checkerRect = ((TElementBase)allElementsList.elementAt(i)).getSight(SimInfo.simulator.sightMode).HostDoGetRoughRect();
							if(!myRect.intersection(checkerRect).isEmpty())
							{
								collisionElementIndex = i;
								int borderLeft = checkerRect.x;
								int borderRight = checkerRect.x + checkerRect.width;
								// Example: the checker spans x 100 to 140 and my width is 20, so
								// shift is 21 and shift / 2 is 10; with dragX 90 the center 120
								// lies to the right, so correctDelta.x becomes 90, and every later
								// collision in this scan also pushes left.
								int borderCenter = (borderLeft + borderRight) / 2;
								// сдвиг по разные стороны - надо увеличить на 1, чтобы прямоугольники не соприкоснулись
								int shift = myRect.width + 1;
								if(dragDirection == -1) // dragging to left border
									correctDelta.x = borderLeft - shift / 2;
								else if(dragDirection == 1) // dragging to right border
									correctDelta.x = borderRight + shift / 2;
								else // direction == 0
									if(borderCenter > simulator.dragX) // checker element is to the right from me
									{
										correctDelta.x = borderLeft - shift / 2;
										dragDirection = -1;
									}
									else // checker element is to the left from me
									{
										correctDelta.x = borderRight + shift / 2;
										dragDirection = 1;
									}
								// restart the scan with the corrected position
								i = -1;
								res = true;
							}
						}
		// Cleared so that the next call chooses a side afresh; processCollision receives the
		// element of the last collision found in the scan.
		dragDirection = 0;
		if(res)
		{
			TElementBase el = (TElementBase)allElementsList.elementAt(collisionElementIndex);
			((TLNCElementBase)parent).processCollision(correctDelta, el);
		}
		return(res);
	}



	public boolean Contains(Point gPnt)
	{
		Rectangle worldRect = getRoughRect();
		// Unlike Rectangle.contains, points lying on the right or bottom edge count as inside.
		if(gPnt.x < worldRect.x || gPnt.x > worldRect.x + worldRect.width) return false;
		if(gPnt.y < worldRect.y || gPnt.y > worldRect.y + worldRect.height) return false;
		return true;
	}



	public Point getCorrectRefPoint(int x, int y)
	{
		int midY = ((TLNCSimulator)SimInfo.simulator).midY;
		// x passes through unchanged; y always becomes the simulator's midY.
		return new Point(x, midY);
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
		if(!parent.isDefault())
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
		Point correctReferencePoint = getCorrectRefPoint(x, y);
		super.setRefPoint(correctReferencePoint.x, correctReferencePoint.y);
		((TLNCElementBase)parent).setRefPoint(correctReferencePoint.x, correctReferencePoint.y);
		// A recalc happens here only on the first call; later moves recalc through rfEndMoving.
		if(isUnderConstruction)
		{
			((TLNCElementBase)parent).recalc();
			isUnderConstruction = false;
		}
	}

}
