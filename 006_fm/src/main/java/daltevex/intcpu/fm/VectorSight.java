package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.label.TextLabel;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Draggable;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.Utilites;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Vector sight drawn as an arrow between two hotspots, hotspot 0 and hotspot 1. When reversed is
 * true, hotspot 1 is the start and hotspot 0 is the head, and the head is the one dragged.
 */
public class VectorSight extends TSightBase implements Draggable {
	// distance from mouse cursor, within which a click will be treated as a
	// click on a line
	protected static final int tolerance = 3;

	protected boolean reversed = false; // true means the hotspots swap their
										// start and end roles
	protected Color color = Color.black;
	protected TextLabel label = null;
	protected TextLabel readout = null;
	protected boolean fixed = false;
	protected boolean enabled = true; // if true, mouse dragging can be performed

	// if true, dragging changes only the magnitude, the direction is locked:
	protected boolean enabledMagnitudeOnly = false;
	// min and max magnitudes of the vector sight:
	public int minMagnitude = 0;
	public int maxMagnitude = Integer.MAX_VALUE;

	/**
	 * directionLines is a collection of Line objects, each of which describes
	 * a direction the vector can be set along. If not empty, a dragged vector
	 * is projected onto the direction line giving the largest projection.
	 */
	protected Vector directionLines = new Vector();

	public static final int TOP = 0, RIGHT = 1, BOTTOM = 2, LEFT = 3;

	public Point readoutPosition = new Point(5, -16);
	public Point labelPosition = new Point(5, 5);

	public VectorSight(TElementBase parent) {
		super(parent);
	}

	public void addDirectionLine(Line directionLine) {
		directionLines.addElement(directionLine);
		((VectorElement) parent).manageDirectionProperty();
	}

	public void addDirectionLines(Line[] directions) {
		for (int i = 0; i < directions.length; i++)
			addDirectionLine(directions[i]);
		((VectorElement) parent).manageDirectionProperty();
	}

	/**
	 * returns true if the p point is within the vector area;
	 */
	public boolean Contains(Point p) {
		Point hotPoint0 = ((TGraphObjectBase) getHotSpot(0)).getRefPoint();
		Point hotPoint1 = ((TGraphObjectBase) getHotSpot(1)).getRefPoint();
		// check for zero-length vector sights
		if (hotPoint0.x - hotPoint1.x == 0 && hotPoint0.y - hotPoint1.y == 0) {
			// Tests p against the origin, not against the hotspot position.
			return Math.abs(p.x) < tolerance && Math.abs(p.y) < tolerance;
		}
		Segment vectored = new Segment(hotPoint0.x, hotPoint0.y, hotPoint1.x,
				hotPoint1.y);
		return vectored.distance(p.x, p.y) < tolerance;
	}

	/**
	 * destroy() is redefined because not only the vector sight must be removed
	 * from the screen when VectorSight object is destroyed, but its labels
	 * too
	 */
	public void destroy() {
		super.destroy();
		((GEGraphObjectBase) label).removeFromScreen();
		((GEGraphObjectBase) readout).removeFromScreen();

	}

	public void dragTo(int x, int y) {
		Point p = new Point(x, y);
		// Only the head hotspot follows the mouse; the start hotspot stays where it is.
		moveHotSpot(reversed ? 0 : 1, p);
	}

	public void fillHotSpotsVector() {
		THotSpot hotspot;
		TWholeOpRegion wholeOpRegion;
		wholeOpRegion = new TWholeOpRegion(0);
		hotspot = new THotSpot(true, wholeOpRegion, "begin", 2);
		hotspot.setRefPoint(0, 0);
		hotspot.setStatus(0);
		addHotSpot(hotspot);
		hotspot = new THotSpot(true, wholeOpRegion, "end", 2);
		hotspot.setStatus(0);
		hotspot.setRefPoint(0, 0);
		addHotSpot(hotspot);
	}

	/**
	 * returns one of TOP, RIGHT, BOTTOM, LEFT values for the direction vector
	 * is pointing to
	 */
	public int getDirection(DoubleVector v) {
		// Rotating by 45 degrees moves the quadrant edges onto the diagonals. Each direction then
		// covers 90 degrees around its axis. Example: angle 0 becomes 45 degrees, cos and sin are
		// both positive, and the result is RIGHT.
		double angle = v.getAngle() + Math.PI / 4;
		double x = Math.cos(angle);
		double y = Math.sin(angle);
		if (x > 0)
			if (y > 0)
				return RIGHT;
			else
				return BOTTOM;
		else if (y > 0)
			return TOP;
		else
			return LEFT;
	}

	public int getDirectionLinesNumber() {
		return directionLines.size();
	}

	public Point getDragPoint() {
		return ((TGraphObjectBase) getHotSpot(reversed ? 0 : 1)).getRefPoint();
	}

	public double getLength() {
		Point h0 = ((TGraphObjectBase) getHotSpot(0)).getRefPoint();
		Point h1 = ((TGraphObjectBase) getHotSpot(1)).getRefPoint();
		return Utilites.distance(h0.x, h0.y, h1.x, h1.y);
	}

	/**
	 * Returns a projection of the vector that is a result of the vector
	 * multiplication by cos(angle) (angle is a smallest angle between the
	 * vector and the direction lines). If there are several direction lines,
	 * the projection maximal in magnitude for all direction lines is returned.
	 * Directions of the projections vary depending on the vector's direction.
	 */
	public DoubleVector getMaxProjection(DoubleVector vector) {
		DoubleVector maxV = new DoubleVector(); // to store the maximum
												// projection if there are
												// several direction lines
		DoubleVector v = new DoubleVector();
		// With no direction lines the same object is returned, not a copy.
		if (directionLines.size() == 0)
			return vector;
		Enumeration e = directionLines.elements();
		while (e.hasMoreElements()) {
			Line line = (Line) e.nextElement();
			DoubleVector start = new DoubleVector();
			DoubleVector end = new DoubleVector();
			// Foot of the perpendicular from the origin, so that lines not passing through the
			// origin are handled.
			line.intersect(line.perpendicular(0, 0), start);
			// line.perpendicular(vector.x, vector.y) represents a line
			// perpendicular to the direction line and
			// passing through the vector's end point:
			line.intersect(line.perpendicular(vector.x, vector.y), end);
			v.x = end.x - start.x; // now v has a magnitude equal to the
									// projection of the vector to the
									// direction line
			v.y = end.y - start.y;
			// maxV starts at zero length, so a projection of length zero is never chosen. If every
			// projection is zero, the zero vector is returned.
			if (v.abs() > maxV.abs()) {
				maxV.x = v.x;
				maxV.y = v.y;
			}
		}
		return maxV;
	}

	public double getMinLength() {
		return minMagnitude;
	}

	public boolean getReversed() {
		return reversed;
	}

	public Rectangle getRoughRect() {
		Point startPoint = ((TGraphObjectBase) getHotSpot(0)).getRefPoint();
		Point endPoint = ((TGraphObjectBase) getHotSpot(1)).getRefPoint();
		// Box around both hotspots, padded by tolerance on every side so Contains hits near the
		// ends also fall inside it.
		return new Rectangle(Math.min(startPoint.x, endPoint.x) - tolerance,
				Math.min(startPoint.y, endPoint.y) - tolerance, Math
						.abs(startPoint.x - endPoint.x)
						+ 2 * tolerance, Math.abs(startPoint.y - endPoint.y)
						+ 2 * tolerance);
	}

	public DoubleVector getVectorValue() {
		Point startPoint = ((TGraphObjectBase) getHotSpot(reversed ? 1 : 0))
				.getRefPoint();
		Point endPoint = ((TGraphObjectBase) getHotSpot(reversed ? 0 : 1))
				.getRefPoint();
		return new DoubleVector(endPoint.x - startPoint.x, endPoint.y
				- startPoint.y);
	}

	/**
	 * Initialize() is redefined because not only the parent class's Initialize()
	 * method must be called when VectorSight object is initialized, but the
	 * label and the readout must be created too
	 */
	public void Initialize() {
		super.Initialize();
		label = new TextLabel(SimInfo);
		label.setUniqueName("label");
		label.setTransparent(true);
		label.setFont(new Font("sanserif", Font.PLAIN, 11));
		label.gParent = this;
		addGChild(label);
		// The label starts hidden, while the readout below is shown.
		setLabelVisible(false);
		readout = new TextLabel(SimInfo);
		readout.setUniqueName("readout");
		readout.setTransparent(true);
		readout.setFont(new Font("sanserif", Font.PLAIN, 11));
		readout.gParent = this;
		addGChild(readout);
		readout.putOnScreen();
	}

	public boolean isDirectionLinesIgnored() {
		if (directionLines.isEmpty())
			return true;
		if (((VectorElement) parent).isDirectionRestrictionIgnored())
			return true;
		return false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isEnabledMagnitudeOnly() {
		return enabledMagnitudeOnly;
	}
	
	public boolean isFixed() {
		return fixed;
	}

	public boolean isReversed() {
		return reversed;
	}

	public boolean moveHotSpot(int index, Point p) {
		DoubleVector newVector = getVectorValue();
		// the hotspot that stays in place:
		Point otherPoint = ((TGraphObjectBase) getHotSpot(index == 1 ? 0 : 1))
				.getRefPoint();

		if (enabled) {
			if (index == 1 && !reversed) {
				newVector.x = p.x - otherPoint.x;
				// The y difference is negated because screen y grows downwards and the vector's y
				// grows upwards. Example: head at (10,20) and start at (10,50) give (0,30).
				newVector.y = -(p.y - otherPoint.y);
			} else if (index == 0 && reversed) {
				newVector.x = otherPoint.x - p.x;
				// Start and head swap roles here, so the difference is taken the other way round
				// to keep the same start-to-head vector.
				newVector.y = -(otherPoint.y - p.y);
			}

			// From now on we might assume that the dragged hotspot is
			// the end hotspot, that is index == 1

			newVector = getMaxProjection(newVector);
			// perhaps the magnitude is too large:
			if (newVector.abs() > maxMagnitude) {
				double angle = newVector.getAngle();
				// Rebuilds the vector at the limit length with the same angle. Example: (30,40)
				// with maxMagnitude 25 becomes (15,20).
				newVector = new DoubleVector(maxMagnitude, 0);
				newVector.rotate(angle);
			}

			// perhaps the magnitude is too small:
			if (newVector.abs() < minMagnitude) {
				double angle = newVector.getAngle();
				newVector = new DoubleVector(minMagnitude, 0);
				newVector.rotate(angle);
			}

			((VectorElement) parent).setVector(newVector);
			if (parent.getElParent() instanceof VectorChangesListener)
				((VectorChangesListener) parent.getElParent())
						.vectorChanged((VectorElement) parent);
		}
		// Always returns true, even when dragging is disabled and nothing changed.
		return true;
	}

	public void removeAllDirectionLines() {
		directionLines.removeAllElements();
		((VectorElement) parent).manageDirectionProperty();
	}

	public void rfEndHotSpotMoving(int index) {
		((VectorElement) parent).manageVisibility();

		// only body elements get their direction lines updated:
		TElementBase el = parent.getElParent();
		if (!(el instanceof FMBodyElement))
			return;

		DoubleVector direction = getVectorValue();
		// A zero vector has no direction, so the body's lines are left unchanged.
		if (direction.x != 0 || direction.y != 0) {
			// replace the body's direction lines with the current vector:
			((FMBodyElement) el).removeAllDirectionLiness();
			((FMBodyElement) el).addDirectionLine(new Line(0, 0, direction.x,
					direction.y));
		}
	}

	/**
	 * When only the magnitude may be changed, all direction lines are deleted
	 * and a single direction line along the current vector is created, so
	 * that dragging keeps the vector's direction.
	 */
	public void rfStartHotSpotMoving(int index) {
		if (enabledMagnitudeOnly) {
			Point startPoint = ((TGraphObjectBase) getHotSpot(0)).getRefPoint();
			Point endPoint = ((TGraphObjectBase) getHotSpot(1)).getRefPoint();
			removeAllDirectionLines(); // delete direction lines
			addDirectionLine(new Line(startPoint.x, startPoint.y, endPoint.x
					- startPoint.x, -(endPoint.y - startPoint.y)));
		}
	}

	public void setColor(Color color) {
		if (color != null) {
			this.color = color;
			setRedrawFlagForAll();
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setEnabledMagnitudeOnly(boolean enabled) {
		enabledMagnitudeOnly = enabled;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	/**
	 * This method sets color of the label. Note: only the color and text of the
	 * label can be changed, the label cannot be changed to another object to be
	 * displayed, and so on
	 */
	public void setLabelColor(Color color) {
		if (label != null)
			label.setTextColor(color);
	}

	/**
	 * This method changes the label to the specified text. Note: only the
	 * text of the label can be changed, the label cannot be changed to another
	 * object to be displayed, and so on
	 */
	public void setLabelText(String text) {
		if (label != null) {
			label.setText(text);
			label.setRedrawFlag(true);
		}
	}

	/**
	 * This method shows or hides the label
	 */
	public void setLabelVisible(boolean visible) {
		if (parent.isDefault())
			return;
		// These are loops because a single call may not change the on-screen state; they repeat
		// until the state matches.
		if (visible && !isHidden())
			while (!((GEGraphObjectBase) label).isOnScreen())
				label.putOnScreenTree();
		else
			while (((GEGraphObjectBase) label).isOnScreen())
				label.removeFromScreenTree();
	}

	public void setReadoutColor(Color color) {
		if (readout != null)
			readout.setTextColor(color);
	}

	public void setReadoutText(String text) {
		if (readout != null) {
			readout.setText(text);
			readout.setRedrawFlag(true);
		}
	}

	public void setReadoutVisible(boolean visible) {
		if (parent.isDefault())
			return;
		if (visible && !isHidden())
			while (!((GEGraphObjectBase) readout).isOnScreen())
				readout.putOnScreenTree();
		else
			while (((GEGraphObjectBase) readout).isOnScreen())
				readout.removeFromScreenTree();
	}

	public void setRedrawFlagForAll() {
		super.setRedrawFlagForAll();
	}

	public void setRefPoint(int x, int y) {
		// A fixed sight ignores repositioning.
		if (!fixed)
			super.setRefPoint(x, y);
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
		setRedrawFlagForAll();
	}

	public void setVectorValue(int dx, int dy) {
		// A zero-length arrow is taken off the screen. The new vector is tested, so the screen
		// state reflects the new length.
		if (dx == 0 && dy == 0) {
			if (isOnScreen())
				removeFromScreenTree();
		} else if (!isOnScreen())
			putOnScreenTree();

		Point p = ((TGraphObjectBase) getHotSpot(reversed ? 1 : 0))
				.getRefPoint();
		((GEGraphObjectBase)getHotSpot(reversed ? 0 : 1)).setRefPoint(
				p.x + (reversed ? -1 : 1) * dx, p.y + (reversed ? -1 : 1) * dy);

		// Label and readout follow the head hotspot, offset by their position fields.
		p = ((TGraphObjectBase) getHotSpot(reversed ? 0 : 1)).getRefPoint();

		((GEGraphObjectBase) readout).setRefPoint(p.x + readoutPosition.x, p.y
				+ readoutPosition.y);
		((GEGraphObjectBase) label)
				.setRefPoint(p.x + labelPosition.x, p.y + labelPosition.y);
		setRedrawFlagForAll();
	}

	public void Show(Graphics g) {
		if (parent instanceof CPThruster) {
		}
		g.setColor(color);
		Point startPoint = ((TGraphObjectBase) getHotSpot(0)).getRefPoint();
		Point endPoint = ((TGraphObjectBase) getHotSpot(1)).getRefPoint();
		GraphAccess.drawThinArrow(g, startPoint.x, startPoint.y, endPoint.x,
				endPoint.y);
	}
}
