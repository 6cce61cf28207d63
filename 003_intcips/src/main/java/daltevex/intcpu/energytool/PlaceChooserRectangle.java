package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.GEGraphObjectBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A rectangle used to choose place.
 */
class PlaceChooserRectangle extends GEGraphObjectBase {
	/**
	 * The rectangle, representing bounds of this rectangle.
	 */
	protected Rectangle rect;

	/**
	 * Constructor defines a 300 x 150 rectangle centered at the origin.
	 */
	public PlaceChooserRectangle() {
		this(300, 150);
	}

	/**
	 * Constructor for the class defines a rectangle centered at the origin.
	 * 
	 * @param width
	 *            Width of the rectangle, measured in screen units.
	 * @param height
	 *            Height of the rectangle, measured in screen units.
	 */
	public PlaceChooserRectangle(int width, int height) {
		// Integer division centers the rectangle on the origin; for odd sizes the extra pixel goes
		// to the right or bottom, e.g. width 301 gives x = -150 and a right edge at 151.
		rect = new Rectangle(-width / 2, -height / 2, width, height);
	}

	/**
	 * Checks if the point lies within the rectangle area.
	 * 
	 * @param point
	 *            Point to check.
	 * @return <code>true</code> if the point lies within the element's frame;
	 *         <code>false</code> in the other case.
	 */
	public boolean Contains(Point point) {
		// Point is in the same origin-centered coordinates as rect.
		return rect.contains(point);
	}

	/**
	 * Gets rectangle containing this graph object.
	 * 
	 * @return <Code>Rectangle</code> the element lies within.
	 */
	public Rectangle getRoughRect() {
		// Returns a copy so callers cannot change this object's bounds.
		return new Rectangle(rect);
	}

	/**
	 * Scales the object <code>factor</code> times.
	 * 
	 * @param factor
	 *            Factor to scale.
	 */
	public void scaleRoughRect(double factor) {
		// Truncation toward zero; factor 0.5 on 300 x 150 gives 150 x 75, and tiny factors can
		// give a zero-size rectangle.
		int newWidth = (int) (rect.width * factor);
		int newHeight = (int) (rect.height * factor);
		// The result is always recentered at the origin, dropping any offset set by setRoughRect.
		rect = new Rectangle(-newWidth / 2, -newHeight / 2, newWidth, newHeight);
	}

	/**
	 * Sets location and size of the element.
	 * 
	 * @param x
	 *            New value for the upper left corner's <b>x</b> coordinate, as measured in screen units.
	 * @param y
	 *            New value for the upper left corner's <b>y</b> coordinate, as measured in screen units.
	 * @param width
	 *            New value for the width of element, as measured in screen units.
	 * @param height
	 *            New value for the height of element, as measured in screen units.
	 */
	public void setRoughRect(int x, int y, int width, int height) {
		// Unlike the constructors and scaleRoughRect, this keeps the given corner and does not
		// center.
		rect = new Rectangle(x, y, width, height);
	}

	/**
	 * Draws the outline of this rectangle on the given Graphics object.
	 * 
	 * @param g
	 *            Graphics context.
	 */
	public void Show(Graphics g) {
		g.setColor(Color.gray);
		// Drawn one pixel smaller so the outline fits inside rect instead of extending past it.
		g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
	}
}
