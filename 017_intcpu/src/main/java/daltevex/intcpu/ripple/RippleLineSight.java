package daltevex.intcpu.ripple;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.util.LineSight;

public class RippleLineSight
	extends LineSight
{
	public RippleLineSight(TElementBase parent)
	{
		super(parent);
	}
	public boolean moveHotSpot(int n, Point mp)
	{
		// Hot spots may move only inside the parent element's sight
		Rectangle parentRect = this.parent.getElParent().getSight(0).globalGetRoughRect();
		Point globalPoint = new Point(mp);
		this.globalRestore(globalPoint);
		if (parentRect.contains(globalPoint))
			super.moveHotSpot(n, mp);
		return true;
	}
	public void setRefPoint(int x, int y)
	{
		// The sight may move only while it stays inside the parent element's sight
		TSightBase parentSight = this.parent.getElParent().getSight(0);
		Rectangle parentRect = parentSight.globalGetRoughRect();
		Rectangle newRR = this.globalGetRoughRect();
		Point currentRefPoint = this.getRefPoint();
		// The current box is shifted by the proposed move and accepted only if the parent's
		// rectangle fully contains it; otherwise the position is kept.
		newRR.translate(x - currentRefPoint.x, y - currentRefPoint.y);
		if (parentRect.equals(parentRect.union(newRR)))
			super.setRefPoint(x, y);
	}
}
