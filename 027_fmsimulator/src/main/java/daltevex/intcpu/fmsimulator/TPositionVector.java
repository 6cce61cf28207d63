/*
 * Draws a straight line between a stored click point and the opposite corner of an axis-aligned
 * rectangle, passing dash and arrowhead settings to the shared line drawer. The rectangle is set
 * by seek, or by updateRect, which first clamps the second point to the rough rectangle of the
 * root element's current sight. In both cases the click point stays one corner of the rectangle.
 * Show gets the far end from getAntyClick and draws from tail to head, or the reverse, as
 * fromClick says. setRefPoint moves the click point by as much as the rough rectangle moved.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.shapes.TJustLineDrawer;

public class TPositionVector extends GEGraphObjectBase {

	public TJustLineDrawer	drawer = new TJustLineDrawer();
	/**
	 * isArrows and arrowsDirect go together and unchanged to TJustLineDrawer.drawLine; by default
	 * only the second end gets an arrowhead.
	 */
	public boolean	[]	isArrows = new boolean	[] { false, true };
	protected boolean	[]	arrowsDirect = new boolean	[] { false, true };


	public boolean	isDashed = false;
	/**
	 * When true the line starts at the click point and ends at the opposite corner; when false the
	 * two ends swap.
	 */
	public boolean	fromClick = true; // Click is tail
	public boolean	isRectSet = false;

	public static final double	HEAD_LENGTH = 13.5;
	public static final double	HEAD_BASE = 5.;

	public	final	int	FromLeftTop = 0;
	public	final	int	FromRightTop = 1;

	public int orient;

	public Point 	clickPoint = new Point(0, 0);
	public		int	x, y, height, width;

	public Color color = Color.green;

	public TPositionVector(Point rp, SimInfoCLASS SimInfo) {
		super(rp);
		this.SimInfo = SimInfo;
	}


	/**
	 * Returns FromLeftTop when the point is down-right or up-left of the click point (equal
	 * coordinates count as down or right), otherwise FromRightTop; e.g. click (10,10) and point
	 * (5,20) give FromRightTop.
	 */
	public int changeDirection(int x1, int y1){
		if (x1 >= clickPoint.x) {
			if (y1 >= clickPoint.y) return FromLeftTop;
			else return FromRightTop;
		} else {
			if (y1 >= clickPoint.y) return FromRightTop;
			else return FromLeftTop;
		}

	}



	public boolean Contains(Point point) {
		return false;
	}

	/**
	 * Finds which corner of the rectangle the click point sits on and returns the diagonally
	 * opposite one; e.g. rect (10,10,30,20) with click (10,30) matches bottom-left and returns
	 * (40,10). With no match it prints a message and returns the click point itself, so the line
	 * has zero length.
	 */
	protected Point getAntyClick() {
		Rectangle	rect = getLineRect();
		if (rect.x == clickPoint.x) {
			if (rect.y == clickPoint.y) {
				return new Point(rect.x + rect.width, rect.y + rect.height);
			} else if (rect.y + rect.height == clickPoint.y) {
				return new Point(rect.x + rect.width, rect.y);
			}
		}
		if (rect.x + rect.width == clickPoint.x) {
			if (rect.y == clickPoint.y) {
				return new Point(rect.x, rect.y + rect.height);
			} else if (rect.y + rect.height == clickPoint.y) {
				return new Point(rect.x, rect.y);
			}
		}
		System.out.println("Internal algorithm error");
		return clickPoint;
	}

	public Rectangle getLineRect() {
		return new Rectangle (x, y, width, height);
	}

	/**
	 * Pads the line rectangle by 15 on every side; (10,10,30,20) becomes (-5,-5,60,50).
	 */
	public Rectangle getRoughRect() {
		Rectangle	rect = getLineRect();
		return new Rectangle(rect.x - 15, rect.y - 15, rect.width + 30, rect.height + 30); 
	}

	public boolean isRectSet() {return isRectSet;}

	/**
	 * Keeps from as the click point and stores the bounding box of both points; from (40,10) and
	 * to (10,30) give x=10, y=10, width=30, height=20. Unlike updateRect it neither clamps nor
	 * sets isRectSet.
	 */
	public void seek(Point from, Point to) {
		clickPoint.x = from.x;
		clickPoint.y = from.y;
		x = Math.min(from.x, to.x);
		y = Math.min(from.y, to.y);
		width = Math.abs(from.x - to.x);
		height = Math.abs(from.y - to.y);
		setRedrawFlag(true);
	}

	/**
	 * Takes the rough rectangle before and after the base class moves the reference point and
	 * shifts clickPoint by the change, so the click point stays a corner if the rectangle moves.
	 */
	public void setRefPoint(int x, int y) {
		Rectangle	rect = getRoughRect();
		super.setRefPoint(x, y);
		Rectangle	rect1 = getRoughRect();
		clickPoint.translate(rect1.x - rect.x, rect1.y - rect.y);
		setRedrawFlag(true);
	}

	public void Show(Graphics g) {
		g.setColor(color);
		Rectangle	rect = getLineRect();

		Point	from = new Point(0, 0);
		Point	to = new Point(0, 0);
		if (fromClick) {
			from.x = clickPoint.x;
			from.y = clickPoint.y;
			to = getAntyClick();
		} else {
			to.x = clickPoint.x;
			to.y = clickPoint.y;
			from = getAntyClick();
		}
		TJustLineDrawer.drawLine(g, from, to, isDashed, isArrows, arrowsDirect);
	}

	public void translateWithBody(int x, int y) {
	}

	/**
	 * Clamps the point into the root sight's rough rectangle, edges included, then sets the
	 * bounding box against the click point. E.g. bounds (0,0,100,100), click (20,20) and point
	 * (150,-5): the point clamps to (100,0), giving x=20, y=0, width=80, height=20. Unlike seek it
	 * does not set the redraw flag.
	 */
	public void updateRect(int x1, int y1) {
		Rectangle	rMax = ((TGraphObjectBase)(SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode))).HostDoGetRoughRect();
		if (x1 < rMax.x) x1 = rMax.x;
		if (x1 > rMax.x + rMax.width) x1 = rMax.x + rMax.width;
		if (y1 < rMax.y) y1 = rMax.y;
		if (y1 > rMax.y + rMax.height) y1 = rMax.y + rMax.height;


		x = Math.min(x1, clickPoint.x);
		y = Math.min(y1, clickPoint.y);
		width = Math.abs(x1 - clickPoint.x);
		height = Math.abs(y1 - clickPoint.y);
		isRectSet = true;
	}

}
