/*
 * Implements the hot spot that drives rotation. It copies the parent sight's angle when a drag
 * starts and ends, and detectAngle adds the drag offset to that angle. It hit-tests an area around
 * the origin that excludes the quadrant where x and y are both negative, and draws a small black
 * glyph unless hidden.
 */
package daltevex.intcpu.cs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TRotateHotSpot extends THotSpotSpec {
	/**
	 * Added, together with 4 pixels, to the corner distance when TRotatableSight places this spot
	 * and sizes its circle.
	 */
	public static final int shift = 1;
	private final int width = 3;
	private final int height = 10;
	double angle;

	public TRotateHotSpot(boolean _isHidden, TOperationRegion opRegion, String uniqueName) {
		super(_isHidden, opRegion, uniqueName);
		angle = 0;
	}

	/**
	 * The bounds are inclusive, so hits cover -5 to 5, one pixel wider than the 10x10 rough rect.
	 */
	protected boolean Contains(Point _point) {
		if ((_point.x < -5) || (_point.x > 5))
			return false;
		if ((_point.y < -5) || (_point.y > 5))
			return false;
		if ((_point.x < 0) && (_point.y < 0))
			return false;
		return true;
	}

	protected Rectangle getRoughRect() {
		return new Rectangle(-5, -5, 10, 10);
	}

	public void rfEndMoving() {
		// gParent must be a TRotatableSight, or this cast throws.
		angle = ((TRotatableSight) gParent).angle;
	}

	public void rfStartMoving() {
		angle = ((TRotatableSight) gParent).angle;
	}

	protected void Show(Graphics gc) {
		if (isHidden())
			return;
		gc.setColor(Color.black);
		gc.fillRect(1, -4, 3, 7);
		gc.fillRect(-4, 1, 7, 3);
		gc.fillRect(0, -3, 1, 1);
		gc.fillRect(2, -5, 1, 1);
		gc.fillRect(4, -3, 1, 1);
		gc.fillRect(-3, 4, 1, 1);
		gc.fillRect(-5, 2, 1, 1);
		gc.fillRect(-3, 0, 1, 1);
	}
}
