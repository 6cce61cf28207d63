/*
 * Arrow sight between two hot spots: hot spot 0 is the base and hot spot 1 the tip, and the
 * velocity is their difference. Only the tip can be dragged, and the sight's position depends on
 * the parent element's own parent.
 */
package daltevex.intcpu.sound;

import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.LineSight;

public class VelocityVectorSight extends LineSight
{
	public VelocityVectorSight(TElementBase parent)
	{
		super(parent);
	}
	
	public Point getVelocity()
	{
		Point h0,h1;
		h0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
		h1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
		// Tip (30,-10) with base (10,10) gives a velocity of (20,-20).
		return new Point(h1.x-h0.x,h1.y-h0.y);
	}
	
	/**
	 * Only the tip moves, and only while both coordinates stay strictly inside ±200. Accepted
	 * moves are copied into vxProp and vyProp. The result is true even when the move is refused.
	 */
	public boolean moveHotSpot(int index, Point mp)
	{
		if (index>0)
			if (Math.abs(mp.x)<200)
				if (Math.abs(mp.y)<200)
				{
					super.moveHotSpot(index,mp);
					VelocityVectorElement e = (VelocityVectorElement)parent;
					e.vxProp.setValue(mp.x);
					e.vyProp.setValue(mp.y);
				}
		return true;
	}
	
	/**
	 * Under a point source the sight is pinned at (0,0); under a room element the given point is
	 * used. Any other parent ignores the call.
	 */
	public void setRefPoint(int x, int y)
	{
		if (parent.getElParent() instanceof SoundPointSourceElement)
		{
			super.setRefPoint(0,0);
			return;
		}
		if (parent.getElParent() instanceof SmartRoomElement)
		{
			super.setRefPoint(x,y);
			return;
		}
	}
	
	protected void Show(Graphics g)
	{
		Point h0, h1;
		h0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
		h1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
		g.setColor(super.color);
		GraphAccess.drawArrow(g,h0.x,h0.y,h1.x,h1.y,1,Math.PI/8,7);
	}
}
