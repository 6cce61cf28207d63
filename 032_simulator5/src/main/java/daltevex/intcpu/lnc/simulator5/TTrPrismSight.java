/*
 * Draws a prism element as a rotatable triangle and keeps its position, angle and model object in
 * step. Every reference point is forced to (160,150) and copied to the element. The first
 * placement recomputes the element and ends the under-construction state. Rotation and restoring
 * from a saved state turn both the drawn polygon and the model prism.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.cs.TSightBase;

public class TTrPrismSight extends TRotatableSight {

	private boolean isUnderConstruction = true;

	/**
	 * Bounds of the unrotated 200x200 shape around the reference point; rotatedRect is the
	 * triangle used for drawing and hit testing.
	 */
	public Rectangle rect = new Rectangle(-100, -100, 200, 200);
	public TrPrismRect rotatedRect = new TrPrismRect(0, 0, rect.width,
			rect.height);

	public TTrPrismSight(TElementBase element) {
		super(element);
	}

	public boolean Contains(Point point) {
		return rotatedRect.contains(point);
	}

	public Point getCorrectRefPoint(int x, int y) {
		// The requested coordinates are ignored, so the prism always sits at (160,150).
		return new Point(160, 150);
	}

	protected Rectangle getRoughRect() {
		// A 1x1 box is returned until the first setRefPoint, and the cheaper unrotated rect is
		// used when the angle is 0.
		if (isUnderConstruction)
			return new Rectangle(0, 0, 1, 1);
		else if (getAngle() == 0.0)
			return new Rectangle(rect.x, rect.y, rect.width, rect.height);
		else
			return getRotatedRoughRect();
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (parent.isDefault()) {
			return;
		}
		// The stored point is set again so the position correction and the element update run,
		// then the triangle and the model are turned to the saved angle.
		Point ref = getRefPoint();
		this.setRefPoint(ref.x, ref.y);
		rotatedRect.rotate(getAngle());
		((TTrPrismElement) parent).setAngle(getAngle());
		setRedrawFlagForAll();
	}

	public void rfEndMoving() {
		super.rfEndMoving();
		((TLNCElementBase) parent).recalc();
	}
	
	public void rotate(double angle) {
		super.rotate(angle);
		if (parent.isDefault()) {
			return;
		}
		
		// Default prototypes skip this, as they have no model object to rotate.
		rotatedRect.rotate(angle);
		((TTrPrismElement) parent).setAngle(angle);
		setRedrawFlagForAll();
	}

	public void setRefPoint(int x, int y) {
		((TGraphObjectBase) getHotSpot(4)).Hide();

		// Hot spot 4 is hidden before moving, and all hot spots are placed again afterwards.
		Point correct = getCorrectRefPoint(x, y);
		
		super.setRefPoint(correct.x, correct.y);

		((TLNCElementBase) parent).setRefPoint(correct.x, correct.y);
		// Only the first placement recomputes the element here; later moves recompute in
		// rfEndMoving.
		if (isUnderConstruction) {
			((TLNCElementBase) parent).recalc();
			isUnderConstruction = false;
		}
		placeHotSpots();
	}

	protected void Show(Graphics gc) {
		gc.setColor(new Color(200, 255, 200));

		rotatedRect.fill(gc, new Color(200,200,255));
		rotatedRect.draw(gc, Color.black);
	}
}
