package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * 
 * Represents a hot spot at the edges of graph sight.
 * 
 */
public class GraphHotSpot extends THotSpot {

	/**
	 * Color of the hot spot.
	 */
	Color hsColor = new Color(127, 127, 127);

	/**
	 * Indicates whether the hot spot is horizontal or vertical.
	 */
	protected boolean isHorizontal = true;

	/**
	 * Constructor.
	 * 
	 * @param isVisible
	 *            Visibility of the hot spot.
	 * @param opRegion
	 *            Operation Region - the region where the hot spot acts.
	 * @param uName
	 *            Unique name.
	 * @param isHorizontal
	 *            <code>true</code> if the hot spot is horizontal;
	 *            <code>false</code> if the hot spot is vertical.
	 */
	public GraphHotSpot(boolean isVisible, TOperationRegion opRegion, String uName, boolean isHorizontal) {
		// Orientation is fixed after construction and chooses both the hit area and the drawing.
		super(isVisible, opRegion, uName);
		this.isHorizontal = isHorizontal;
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
		// The hit areas match the drawn shapes, 4 x 10 or 10 x 4 centered on the reference point,
		// and are narrower than getRoughRect's 10 x 10.
		if (isHorizontal)
			return new Rectangle(-2, -5, 4, 10).contains(point);
		else
			return new Rectangle(-5, -2, 10, 4).contains(point);
	}

	/**
	 * Returns the rectangle that contains the hot spot.
	 * 
	 * @return Rough Rectangle of the hot spot.
	 */
	public Rectangle getRoughRect() {
		return new Rectangle(-5, -5, 10, 10);
	}

	/**
	 * Moving of the hot spot is never undoable.
	 * 
	 * @return <code>true</code>
	 */
	public boolean isUndoMovingDisabled() {
		// Undo is disabled because a move changes the graph scale directly and is not recorded.
		return true;
	}

	/**
	 * Finishes the action of moving the hot spot.
	 */
	public void rfEndMoving() {
		// Puts back the hot spot hidden by rfStartMoving.
		if (isHidden()) {
			putOnScreen();
		}
		((TGraphSight) gParent).resetLastPos();
		// Forces a repaint so the graph is redrawn at its new scale.
		setRedrawFlag(true);
	}

	/**
	 * Starts the action of moving the hot spot.
	 */
	public void rfStartMoving() {
		((TGraphSight) gParent).resetLastPos();
		((TGraphSight) gParent).xscale.setPrecision(2);
		((TGraphElement) ((TGraphSight) gParent).parent).precision.setValue(2);
		// The hot spot is hidden while being dragged. The calls above require gParent to be a
		// TGraphSight whose parent is a TGraphElement; otherwise a ClassCastException is thrown.
		if (!isHidden()) {
			removeFromScreen();
		}

	}

	/**
	 * Shows the hot spot on the screen. The hot spot is a 4 x 10 rectangle
	 * when horizontal and a 10 x 4 rectangle when vertical.
	 * 
	 * @param g
	 *            Graphic context.
	 */
	protected void Show(Graphics g) {
		// The outline is drawn before the fill, so the fill covers its top and left edges.
		if (isHorizontal) {
			g.setColor(Color.black);
			g.drawRect(-2, -5, 4, 10);
			g.setColor(hsColor);
			g.fillRect(-2, -5, 4, 10);
		}
		else {
			g.setColor(Color.black);
			g.drawRect(-5, -2, 10, 4);
			g.setColor(hsColor);
			g.fillRect(-5, -2, 10, 4);
		}
	}

}
