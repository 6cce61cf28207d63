package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * 
 * Hot Spot that handles integration.
 * 
 */
public class IntegratorHotSpot extends THotSpot {

	/**
	 * Constructor.
	 * 
	 * @param isVisible
	 *            Visibility of the hot spot.
	 * @param uName
	 *            Unique name.
	 */
	public IntegratorHotSpot(boolean isVisible, String uName) {
		// The 2000 x 2000 region centered at the origin bounds where the hot spot can be dragged.
		super(isVisible, new TRectOperationRegion(-1000, -1000, 2000, 2000), uName);
	}

	/**
	 * Checks if the point lies within the hot spot area.
	 * 
	 * @param point
	 *            Point to check.
	 * @return <code>true</code> if the point lies within the element's frame;
	 *         <code>false</code> in the other case.
	 */
	public boolean Contains(Point point) {
		return getRoughRect().contains(point);
	}

	/**
	 * Returns the rectangle that contains the hot spot.
	 * 
	 * @return Rough Rectangle of the hot spot.
	 */
	public Rectangle getRoughRect() {
		// The area sits below the reference point: x from -5 to 5, y from 0 to 12.
		return new Rectangle(-5, 0, 10, 12);
	}

	/**
	 * Finishes the action of moving the hot spot.
	 */
	public void rfEndMoving() {
		((TIntegratorSight) gParent).unhideArea();
	}

	/**
	 * Starts the action of moving the hot spot.
	 */
	public void rfStartMoving() {
		((TIntegratorSight) gParent).hideArea();
	}

	/**
	 * Shows the hot spot on the screen: a red vertical line with an arrow
	 * pointing right when the reference point lies right of zero, otherwise left.
	 * 
	 * @param g
	 *            Graphic context.
	 */
	public void Show(Graphics g) {
		g.setColor(Color.red);
		Rectangle r = getRoughRect();
		// Since r.y is 0, r.height works as the bottom y; the arrow sits at half height, y = 6.
		g.drawLine(0, r.y, 0, r.height);
		// The arrow direction depends on which side of zero the reference point lies.
		if (getRefPoint().x > 0) {
			g.drawLine(0, r.height / 2, 5, r.height / 2);
			g.drawLine(5, r.height / 2, 3, r.height / 2 - 2);
			g.drawLine(5, r.height / 2, 3, r.height / 2 + 2);
		}
		else {
			g.drawLine(0, r.height / 2, -5, r.height / 2);
			g.drawLine(-5, r.height / 2, -3, r.height / 2 - 2);
			g.drawLine(-5, r.height / 2, -3, r.height / 2 + 2);
		}
	}

}
