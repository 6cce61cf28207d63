/*
 * Draws and edits a lens as a polygon around the element's origin, with rect holding the bounds.
 * The width is twice the lens width, and the height is centred on zero and capped at 240. Hot
 * spots 4 and 5 are horizontal handles that set the width symmetrically. Handles below 4 come from
 * the base sight and set the height from handle 2's vertical offset. Each change is pushed into
 * TLensElement, the bounds are read back from it, and the handles are repositioned through
 * placeHotSpots.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.lnc.library.TLineOperationRegion;
import daltevex.intcpu.lnc.library.ElementResizable;

public class TLensSight extends TLNCSightBase {
	/**
	 * Starts as a 10 by 20 box centred on the origin and is overwritten as the width and height
	 * are set.
	 */
	Rectangle rect = new Rectangle(-5, -10, 10, 20);

	public TLensSight(TElementBase _parent) {
		super(_parent);
	}

	/**
	 * Hit test against the lens outline returned by the element; with a zero origin the
	 * subtraction leaves the points unchanged.
	 */
	public boolean Contains(Point point) {
		int i;
		TLensElement lensElement = (TLensElement) parent;
		Point[] shape = lensElement.getShape();
		int[] x = new int[shape.length], y = new int[shape.length];
		Point refPoint = new Point(0, 0);
		for (i = 0; i < shape.length; i++) {
			x[i] = shape[i].x - refPoint.x;
			y[i] = shape[i].y - refPoint.y;
		}
		return new Polygon(x, y, shape.length).contains(point);
	}

	protected void fillHotSpotsVector()
	{
		super.fillHotSpotsVector();

		// These are provisional handle limits; synchronizeHotSpotsOperationRegions replaces them
		// with the lens's own minimum and maximum widths.
		int maxWidth = 50;
		int minWidth = 5;

		TLineOperationRegion reg;
		THotSpot hotSpot;

		// The left handle slides only along y=0 from -50 to -5 and the right one from 5 to 50, so
		// width drags stay horizontal.
		reg = new TLineOperationRegion(-maxWidth, 0, -minWidth, 0);
		hotSpot = new THotSpot(true, reg, "hotsoptLeft");
		hotSpot.setStatus(0);
		addHotSpot(hotSpot);

		reg = new TLineOperationRegion(minWidth, 0, maxWidth, 0);
		hotSpot = new THotSpot(true, reg, "hotsoptRight");
		hotSpot.setStatus(0);
		addHotSpot(hotSpot);
	}
	protected Rectangle getMaxSightRect() {
		// The tallest sight is 240 pixels, matching the cap in setHeight and moveHotSpot; the
		// shortest is 100.
		return new Rectangle(rect.x, -120, rect.width, 240);
	}

	protected Rectangle getMinSightRect() {
		return new Rectangle(rect.x, -50, rect.width, 100);
	}

	protected Rectangle getRoughRect() {
		return new Rectangle(rect.x, rect.y, rect.width, rect.height);
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (parent.isDefault()) return;

		Point ref = getRefPoint();
		setRefPoint(ref.x, ref.y);
		// Height is rebuilt from handle 2's saved vertical offset, less the 2 pixels it sits beyond
		// the rectangle's edge: an offset of 62 gives height 120.
		ref = getHotSpot(2).getRefPoint();
		int height = (Math.abs(ref.y) - 2) * 2;
		((ElementResizable) parent).setHeight(height);
		rect.y = -height/2;
		rect.height = height;
		setRedrawFlagForAll();
	}

	public boolean moveHotSpot(int hotSpotID, Point mp) {
		if (!super.moveHotSpot(hotSpotID, mp))
			return false;

		int width = 0;

		// For a width handle, the dragged handle's distance from the axis is clamped and the
		// opposite handle is mirrored. For example, dragging handle 4 to x=-80 with a maximum of
		// 60 puts handle 5 at x=60 before the lens width is set.
		if (hotSpotID == 4 || hotSpotID == 5) {
			width = Math.abs(getHotSpot(hotSpotID).getRefPoint().x);
			width = adjustWidth(width);
			if (hotSpotID == 4)
				getHotSpot(5).setRefPoint(width, 0);
			else
				getHotSpot(4).setRefPoint(-width, 0);
			((TLensElement) parent).setWidth(width);
			rect.x = -((TLensElement) parent).getWidth();
			rect.width = 2 * ((TLensElement) parent).getWidth();
			super.placeHotSpots();
		}
		// For a height handle, the full offset of handle 2 is doubled and capped, so y=-70 gives a
		// height of 140.
		if (hotSpotID < 4) {
			Point ref = getHotSpot(2).getRefPoint();
			int height = Math.abs(ref.y) * 2;
			if (height > 240) height = 240;
			((ElementResizable) parent).setHeight(height);
			rect.y = -height/2;
			rect.height = height;
			// Handle tracks are refreshed from the lens limits before the handles are placed.
			synchronizeHotSpotsOperationRegions();
			rect.x = -((TLensElement) parent).getWidth();
			rect.width = 2 * ((TLensElement) parent).getWidth();
			placeHotSpots();
		}
		// Only moves the base sight accepts get this far; each one ends with a base placement and
		// a full redraw.
		super.placeHotSpots();
		setRedrawFlagForAll();
		return true;
	}

	/**
	 * Clamps to the element's width range; the minimum check runs last, so it wins if the limits
	 * ever cross.
	 */
	private int adjustWidth(int w) {
		int width = w;
		int maxWidth = ((TLensElement) parent).getMaxWidth();
		if (w > maxWidth)
			width = maxWidth;
		int minWidth = ((TLensElement) parent).getMinWidth();
		if (w < minWidth)
			width = minWidth;
		return width;
	}

	protected void placeHotSpots() {
		super.placeHotSpots();
		// The width handles sit on the axis at the rect's left and right edges.
		getHotSpot(4).setRefPoint(-rect.width/2, 0);
		getHotSpot(5).setRefPoint(rect.width/2, 0);
	}

	public void postRecalc() {
		Point ref = getHotSpot(2).getRefPoint();
		// Handle 2 sits 2 pixels beyond the rectangle's edge (placeHotSpots), so that offset is
		// taken off before doubling: a handle at 62 gives height 120.
		int height = (Math.abs(ref.y) - 2) * 2;
		((ElementResizable) parent).setHeight(height);
		rect.y = -height/2;
		rect.height = height;
		synchronizeHotSpotsOperationRegions();
		rect.x = -((TLensElement) parent).getWidth();
		rect.width = 2 * ((TLensElement) parent).getWidth();
		placeHotSpots();
	}

	public void setHeight(int height) {
		// Only the drawn bounds change here; the lens height itself is set in moveHotSpot,
		// Internalize and postRecalc.
		if (height > 240) height = 240;
		rect.y = -height/2;
		rect.height = height;
		placeHotSpots();
		setRedrawFlagForAll();
	}

	public void setWidth() {
		rect.x = - (((TLensElement) parent).getWidth());
		rect.width = 2 * ((TLensElement) parent).getWidth();
		placeHotSpots();
		setRedrawFlagForAll();
	}

	protected void Show(Graphics gc) {
		TLensElement lensElement = (TLensElement) parent;
		// The height is read before rect is touched; each paint refreshes only x and width from
		// the lens.
		int height = getRoughRect().height;
		rect.x = - (lensElement.getWidth());
		rect.width = 2 * lensElement.getWidth();
		placeHotSpots();
		setRedrawFlagForAll();
		int i;
		Point[] shape = ((TLensElement) parent).getShape();
		int[] x = new int[shape.length], y = new int[shape.length];
		Point refPoint = new Point(0, 0);
		for (i = 0; i < shape.length; i++) {
			x[i] = shape[i].x - refPoint.x;
			y[i] = shape[i].y - refPoint.y;
		}
		// Draws a light blue fill and a black outline, then a grey vertical axis through the
		// centre spanning the rect's height.
		gc.setColor(new Color(200, 200, 255));
		gc.fillPolygon(x, y, x.length);
		gc.setColor(Color.black);
		gc.drawPolygon(x, y, x.length);
		gc.setColor(new Color(150, 150, 150));
		gc.drawLine(0, -height/2, 0, height/2);
	}

	/**
	 * Handle tracks follow the lens's own width limits, replacing the 5 to 50 range set in
	 * fillHotSpotsVector.
	 */
	public void synchronizeHotSpotsOperationRegions() {
		int maxWidth = ((TLensElement) parent).getMaxWidth();
		int minWidth = ((TLensElement) parent).getMinWidth();
		((TLineOperationRegion) getHotSpot(4).getOperationRegion()).setLine(-maxWidth, 0, -minWidth, 0);
		((TLineOperationRegion) getHotSpot(5).getOperationRegion()).setLine(minWidth,  0, maxWidth,  0);
	}
}
