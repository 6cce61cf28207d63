package daltevex.intcpu.ripple;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

//The class is an abstract normal sight
//(the layout of the rectangle is always parallel to the window's sides)
public abstract class NormalSight
	extends TResizableSight
{
	protected NormalSight(TElementBase _parent)
	{
		super(_parent);
	}

	public boolean moveHotSpot(int n, Point mp)
	{
		// Any index outside the current hot-spot list is rejected with a message and no change.
		if ((n < 0) || (n >= hotSpots.size()))
		{
			System.err.println("incorrect index value in TSightBase.moveHotSpot");
			return false;
		}
		getHotSpot(n).setRefPoint(mp.x, mp.y);
		getHotSpot(n).setRedrawFlag(true);

		// Indices 0..3 are taken as the rectangle corners in ring order; higher indices move
		// alone.
		if (n < 4)
		{
			// Keep the neighbouring corners aligned with the moved one
			int n1 = (n + 1 > 3) ? 0 : n + 1;
			int n2 = (n - 1 < 0) ? 3 : n - 1;
			THotSpot hs1 = getHotSpot(n1), hs2 = getHotSpot(n2);
			// Corners 0 and 2 share y with the previous corner and x with the next one; corners 1
			// and 3 the reverse. E.g. moving corner 0 to (5,7) sets corner 3's y to 7 and corner
			// 1's x to 5.
			if (n == 0 || n == 2)
			{
				hs2.setRefPoint(hs2.getRefPoint().x, mp.y);
				hs1.setRefPoint(mp.x, hs1.getRefPoint().y);
			}
			else
			{
				hs1.setRefPoint(hs1.getRefPoint().x, mp.y);
				hs2.setRefPoint(mp.x, hs2.getRefPoint().y);
			}
			for (int k = 0; k < 4; k++)
				getHotSpot(k).setRedrawFlag(true);
		}
		// The sight's reference point always follows hot spot 0, so this must run after the
		// corners are realigned.
		this.setRefPoint(this.getHotSpot(0).getRefPoint());
		return true;
	}
}
