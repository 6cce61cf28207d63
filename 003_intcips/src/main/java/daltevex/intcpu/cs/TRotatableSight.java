/*
 * Adds rotation to the resizable sight. A fifth hot spot at index 4, a TRotateHotSpot moving in
 * the circular region reg, sets the angle: dragging it makes detectAngle compute a new angle, and
 * rotate stores it and repositions all five hot spots. reg is created in Initialize before the
 * call up the chain. The angle is saved, and on restore it is reapplied through rotate. The static
 * helpers rotate a rect or a polygon about the origin.
 */
package daltevex.intcpu.cs;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

abstract public class TRotatableSight extends TResizableSight {
	double angle;
	TCircleOperationRegion reg;

	/**
	 * Step in degrees to which detectAngle rounds the angle.
	 */
	protected double accuracy = 1.0d;

	/**
	 * A single object reused and overwritten by every getRotatedRoughRect call, so callers that
	 * keep the result must copy it.
	 */
	private Rectangle rotatedRoughRect;

	
	public TRotatableSight(TElementBase _parent) {
		super(_parent);
		angle = 0;
		rotatedRoughRect = new Rectangle();
	}

	// Angle from the rotate hot spot position, rounded to accuracy degrees
	private double detectAngle() {
		Point p = getHotSpot(4).getRefPoint();
		// The drag direction is measured against the rest direction of the base corner. It is then
		// negated and added to the angle that TRotateHotSpot recorded when the drag started.
		double theta = Math.atan2(p.x, p.y);
		theta -= Math.atan2(-baseRoughRect.x, -baseRoughRect.y);
		theta = -theta;
		theta = ((TRotateHotSpot) getHotSpot(4)).angle + theta;
		// Example: 0.5 rad is about 28.65 degrees; with accuracy 1 it rounds to 29 degrees, about
		// 0.506 rad.
		int steps = (int) Math.round((theta * 180) / Math.PI / accuracy);
		theta = steps * accuracy * Math.PI / 180;
		return theta;
	}

	public void Externalize(SaveRestoreManager _srm) {
		_srm.saveField("angle", angle);
		super.Externalize(_srm);
	}

	protected void fillHotSpotsVector() {
		super.fillHotSpotsVector();

		THotSpot hs = new TRotateHotSpot(true, reg, "rotateHotspot");
		addHotSpot(hs);
	}

	public double getAccuracy() {
		return accuracy;
	}

	public double getAngle() {
		return angle;
	}

	protected final Rectangle getRotatedRoughRect() {

		rotatedRoughRect.x = baseRoughRect.x;
		rotatedRoughRect.y = baseRoughRect.y;
		rotatedRoughRect.width = baseRoughRect.width;
		rotatedRoughRect.height = baseRoughRect.height;
		rotateCRect(rotatedRoughRect, angle);
		return rotatedRoughRect;
	}

	public void Initialize() {
		Rectangle brr = getRoughRect();
		// Example: rough rect (-15,-20,30,40) gives x=20 and y=25; 1025 is not a perfect square,
		// so r rounds up from 32 to 33.
		int x = -brr.x + 4 + TRotateHotSpot.shift;
		int y = -brr.y + 4 + TRotateHotSpot.shift;
		int r = (int) Math.sqrt(x * x + y * y);
		if (x * x + y * y > r * r)
			r = r + 1;
		reg = new TCircleOperationRegion(0, 0, r);
		super.Initialize();
	}

	public void Internalize(SaveRestoreManager _srm) {
		super.Internalize(_srm);
		angle = _srm.getDouble("angle", angle);
		// Reapplies the restored angle so the hot spots, and any subclass image, match it.
		rotate(angle);
	}

	public boolean moveHotSpot(int index, Point mp) {

		if (!super.moveHotSpot(index, mp)) {
			return false;
		}
		// Corner indices below 4 only resize, in the superclass call above; index 4 also rotates.
		if (index > 4)
			return true;
		if (index == 4) {
			rotate(detectAngle());
		}
		return true;
	}

	protected void placeHotSpots() {
		super.placeHotSpots();
		placeRotatedHotspot();
	}

	private void placeRotatedHotspot() {
		Rectangle r = getRoughRect();
		// Example: a 30x40 rough rect puts the spot at (20,25) and sets the radius to 32, so the
		// region follows the current size.
		Point p = new Point(r.width / 2, r.height / 2);
		p.x += 4 + TRotateHotSpot.shift;
		p.y += 4 + TRotateHotSpot.shift;
		getHotSpot(4).setRefPoint(p.x, p.y);
		getHotSpot(4).setRedrawFlag(true);
		reg.setNewRadius((int) (Math.sqrt(p.x * p.x + p.y * p.y) + 0.5));
	}

	public void rfEndRotating() {
	}

	//---Переопределяемые сигналы
	public void rfStartRotating() {
	}

	public void rotate(double angle) {
		this.angle = angle;
		super.placeHotSpots();
		placeRotatedHotspot();
	}

	/**
	 * Rotates only the left edge's two endpoints and builds a box centered on the origin with
	 * half-sizes of the largest |x| and |y|, which is valid for origin-centered rects. Example at
	 * 90 degrees: (-10,-5,20,10) becomes (-5,-10,10,20).
	 */
	public static void rotateCRect(Rectangle rect, double radians) {
		int x1 = (int) (rect.x * Math.cos(radians) - rect.y * Math.sin(radians) + .5d);
		int y1 = (int) (rect.x * Math.sin(radians) + rect.y * Math.cos(radians) + .5d);
		int x2 = (int) (rect.x * Math.cos(radians) - (rect.y + rect.height) * Math.sin(radians) + .5d);
		int y2 = (int) (rect.x * Math.sin(radians) + (rect.y + rect.height) * Math.cos(radians) + .5d);
		int x0 = Math.max(Math.abs(x1), Math.abs(x2));
		int y0 = Math.max(Math.abs(y1), Math.abs(y2));
		rect.x = -x0;
		rect.y = -y0;
		rect.width = x0 << 1;
		rect.height = y0 << 1;
	}

	/**
	 * Rotates the points in place, about the origin.
	 */
	public static void rotatePolygon(Polygon p, double radians) {
		for (int i = 0; i < p.npoints; i++) {
			int x = (int) (p.xpoints[i] * Math.cos(radians) - p.ypoints[i] * Math.sin(radians) + .5d);
			int y = (int) (p.xpoints[i] * Math.sin(radians) + p.ypoints[i] * Math.cos(radians) + .5d);
			p.xpoints[i] = x;
			p.ypoints[i] = y;
		}
	}
}
