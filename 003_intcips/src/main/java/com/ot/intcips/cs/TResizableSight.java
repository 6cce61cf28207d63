/*
 * Implements a sight that is resized through four corner hot spots kept symmetric about the
 * origin. Initialize copies the current rough rect into baseRoughRect and only then calls the
 * superclass Initialize. When both the minimum and maximum sight rects exist, fillHotSpotsVector
 * gives each corner hot spot its own bounded region; placeHotSpots puts the corners just outside
 * the rough rect. moveHotSpot mirrors a dragged corner to all four corners and turns the new size
 * into the scale factors difX and difY, which getKX and getKY return.
 */
package com.ot.intcips.cs;

import java.awt.Point;
import java.awt.Rectangle;

abstract public class TResizableSight extends TSightBase {

	/**
	 * Reference size captured by Initialize. The scale factors are measured against it, and
	 * rotating subclasses build their outline and rotated bounds from it.
	 */
	protected Rectangle baseRoughRect;
	/**
	 * Horizontal and vertical scale relative to baseRoughRect; 1 means unscaled.
	 */
	double difX, difY;

	protected TResizableSight(TElementBase _parent) {
		super(_parent);
		baseRoughRect = new Rectangle();
		difX = 1;
		difY = 1;
	}

	protected void fillHotSpotsVector() {
		Rectangle min = getMinSightRect();
		Rectangle max = getMaxSightRect();

		TWRectOpRegion region;

		// If either bound is missing, all four hot spots share one region built from null and are
		// named resizeHS_0 to resizeHS_3. Otherwise they are named resizeHS_1 to resizeHS_4.
		if ((min == null) || (max == null)) {
			region = new TWRectOpRegion(null);
			for (int i = 0; i < 4; i++) {
				THotSpot hs = new THotSpot(true, region, "resizeHS_" + i);
				addHotSpot(hs);
			}
		} else {
			//set four hot spots
			region = new TWRectOpRegion(max.x - 4, max.y - 4, Math.abs(max.x - min.x) + 4, Math.abs(max.y - min.y) + 4);
			// Each region covers one corner band between the outer and inner rect, with a 4-pixel
			// margin. For example, with max (0,0,100,100) and min (40,40,20,20) the regions are
			// (-4,-4,44,44), (60,-4,44,44), (60,60,44,44) and (-4,60,44,44).
			THotSpot rhs = new THotSpot(true, region, "resizeHS_" + 1);
			addHotSpot(rhs);
			region = new TWRectOpRegion(min.x + min.width, max.y - 4, Math.abs((max.x + max.width) - min.x - min.width) + 4, Math.abs(max.y - min.y) + 4);
			rhs = new THotSpot(true, region, "resizeHS_" + 2);
			addHotSpot(rhs);
			region = new TWRectOpRegion(min.x + min.width, min.y + min.height, Math.abs((max.x + max.width) - min.x - min.width) + 4, Math.abs((max.y + max.height) - min.y - min.height) + 4);
			rhs = new THotSpot(true, region, "resizeHS_" + 3);
			addHotSpot(rhs);
			region = new TWRectOpRegion(max.x - 4, min.y + min.height, Math.abs(max.x - min.x) + 4, Math.abs((max.y + max.height) - min.y - min.height) + 4);
			rhs = new THotSpot(true, region, "resizeHS_" + 4);
			addHotSpot(rhs);
		}
	}

	public double getKX() {
		return difX;
	}

	public double getKY() {
		return difY;
	}

	public void Initialize() {
		Rectangle brr = getRoughRect();
		baseRoughRect.x = brr.x;
		baseRoughRect.y = brr.y;
		baseRoughRect.width = brr.width;
		baseRoughRect.height = brr.height;
		super.Initialize();
	}

	public boolean moveHotSpot(int index, Point mp) {
		if ((index < 0) || (index >= hotSpots.size())) {
			System.err.println("incorrect index value in TSightBase.moveHotSpot");
			return false;
		}
		//correct mouse point
		mp = getHotSpot(index).getOperationRegion().getProperPoint(mp);
		// If the region returns no corrected point, no hot spot moves, but the call still reports
		// success.
		if (mp == null)
			return true;
		if (index < 4) {
			// Taking absolute values and mirroring them to all four corners keeps the sight
			// centered on the origin. Hot spot 0 gets (-x,-y), 1 gets (x,-y), 2 gets (x,y) and 3
			// gets (-x,y).
			mp.x = Math.abs(mp.x);
			mp.y = Math.abs(mp.y);
			//move neighbour hs
			getHotSpot(0).setRefPoint(-mp.x, -mp.y);
			getHotSpot(0).setRedrawFlag(true);
			getHotSpot(1).setRefPoint(mp.x, -mp.y);
			getHotSpot(1).setRedrawFlag(true);
			getHotSpot(2).setRefPoint(mp.x, mp.y);
			getHotSpot(2).setRedrawFlag(true);
			getHotSpot(3).setRefPoint(-mp.x, mp.y);
			getHotSpot(3).setRedrawFlag(true);

			Point p = getHotSpot(0).getRefPoint();

			// The +2 matches the 2-pixel offset used by placeHotSpots, so the unscaled size gives
			// 1. For example, base (-20,-10,40,20) puts hot spot 0 at (-22,-12); dragging it to
			// (-33,-18) gives difX = 33/22 = 1.5 and difY = 18/12 = 1.5.
			difX = Math.abs((double) p.x / (-baseRoughRect.x + 2));
			difY = Math.abs((double) p.y / (-baseRoughRect.y + 2));

			return true;
		} else {
			getHotSpot(index).setRefPoint(mp);
			getHotSpot(index).setRedrawFlag(true);
			return true;
		}
	}

	/**
	 * Places hot spots 0 to 3 two pixels outside the corners of the rough rect, using the same
	 * sign order that moveHotSpot uses.
	 */
	protected void placeHotSpots() {
		final int sh = 2;
		Rectangle rr = getRoughRect();
		getHotSpot(0).setRefPoint(rr.x - sh, rr.y - sh);
		getHotSpot(1).setRefPoint(rr.x + rr.width + sh, rr.y - sh);
		getHotSpot(2).setRefPoint(rr.x + rr.width + sh, rr.y + rr.height + sh);
		getHotSpot(3).setRefPoint(rr.x - sh, rr.y + rr.height + sh);
	}
}
