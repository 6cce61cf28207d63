package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.Rotator;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Draggable;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.Utilites;

/**
 * The class provides the sight of the line mirror.
 */
public class TLineMirrorSight extends TSightBase implements Draggable {

/**
 * Constructs a new Line Mirror Sight.
 */
public TLineMirrorSight(TElementBase _parent) {
	super(_parent);
}

/**
 * Checks if this frame contains the specified point.
 * It reimplements the inherited method TSightBase.Contains.
 *
 * @param point  the point to be checked.
 *
 * @return		`true' if point lies in the ON-area of the frame,
 *				`false' otherwise.
 */
public boolean Contains(Point point) {
	Point h0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
	Point h1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
	// When both hot spots coincide the segment has zero length, so the hit test falls back to the
	// distance from that single point.
	if(h0.x == h1.x && h0.y == h1.y) {
		// With width 12 and tolerance 1 a click counts when it is closer than 7 pixels to the
		// line.
		return(Utilites.distance(point.x, point.y, h0.x, h0.y) <
						(width/2 + tolerance));
	} else {
		return(new Segment(h0.x, h0.y, h1.x, h1.y).distance(point.x, point.y) < (width/2 + tolerance));
	}
}

/**
 * Drags the end of this line mirror to the point x,y.
 *
 * @param x  destination x-coordinate.
 * @param y  destination y-coordinate.
 */
public void dragTo(int x, int y) {
	// Only hot spot 1 follows the drag; hot spot 0 stays fixed as the pivot end.
	moveHotSpot(1, new Point(x, y));
}

/**
 * Return the angle between the line and X axis in radian.
 *
 * @return		the angle between the line and X axis.
 */
public double getAngle() {
	Point h0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
	Point h1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
    // The angle is taken from hot spot 0 toward hot spot 1, so swapping the hot spots turns it by
    // half a turn.
    return Rotator.getAngle(h1.x - h0.x, h1.y - h0.y);
}

/**
 * Returns the drag point.
 *
 * @return		the drag point.
 */
public Point getDragPoint() {
	return ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
}

/**
 * Returns the length of the line mirror in the current scale.
 *
 * @return		the length of the line mirror in the current scale.
 */
public double getLength() {
	Point h0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
	Point h1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
	return Utilites.distance(h0.x, h0.y, h1.x, h1.y);
}

/**
 * Returns the minimal length of the line mirror in the current scale.
 *
 * @return		the minimal length of the line mirror.
 */
public double getMinLength() {
	return minLength;
}

/**
 * Returns a rectangle which contains all pixels of this sight.
 *
 * @return		a rectangle which contains all pixels of this graph object.
 */
protected Rectangle getRoughRect() {
	Point h0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
	Point h1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
	int minX = (h0.x < h1.x)? h0.x: h1.x;
	int minY = (h0.y < h1.y)? h0.y: h1.y;
	// The box is padded by the full width on every side, twice the half-width that is drawn, so a
	// thick stroke at either end is never clipped.
	return new Rectangle(minX - width, minY - width,
						 Math.abs(h0.x - h1.x) + 2*width,
						 Math.abs(h0.y - h1.y) + 2*width);
}

/**
 * Initialize Sight.
 */
public void Initialize() {
	super.Initialize();
	// The default element is only a template, so it is never placed on screen.
	if(!parent.isDefault()) {
		putOnScreen();
	}
}

/**
 * Moves the hot spot with index `index' to the point `mp'.
 * It reimplements a standard method TGraphObjectBase.moveHotSpot.
 *
 * @param index  The index of the hot spot.
 * @param mp  the new position of the hot spot center.
 */
public boolean moveHotSpot(int index, Point mp) {
	// The element is updated after the base moves the hot spot, so it receives the new end points.
	super.moveHotSpot(index, mp);
	Point h0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
	Point h1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
	((TLineMirrorElement)parent).setLineMirror(h1.x, h1.y, h0.x, h0.y);
	setRedrawFlag(true);
	return true;
}

/**
 * Sets the reference point to the specified position (x,y).
 * It reimplements the inherited method TGraphObjectBase.setRefPoint.
 *
 * @param x  new x-coordinate of the reference point.
 * @param y  new y-coordinate of the reference point.
 */
public void setRefPoint(int x, int y) {
	super.setRefPoint(x, y);
	Point h0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
	Point h1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
	((TLineMirrorElement)parent).setLineMirror(h1.x, h1.y, h0.x, h0.y);
	setRedrawFlag(true);
}

/**
 * Fills the vector of Hot Spots to work with.
 */
protected void fillHotSpotsVector() {
	// Both hot spots share one large region, so an end can be dragged anywhere within plus or
	// minus 10000 pixels.
	TRectOperationRegion veryBigRegion =
										new TRectOperationRegion(-10000, -10000,
																 20000, 20000);
	THotSpot hotspot = new THotSpot(true, veryBigRegion, "alpha");
	hotspot.setStatus(0);
	addHotSpot(hotspot);
	hotspot = new THotSpot(true, veryBigRegion, "beta");
	hotspot.setStatus(0);
	addHotSpot(hotspot);
}

/**
 * Shows (draws) the image of simulator interior objects.
 *
 * @param g  a graphics context for drawing.
 */
protected void Show(Graphics g) {
	Point h0 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
	Point h1 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
    double angle = getAngle();
    // The offset is perpendicular to the line (1.57 is about a right angle) and a quarter of width
    // minus 1; for width 12 each stroke moves 2.75, rounded to 3 pixels.
    double xx = Rotator.getX((double)(width - 1), angle + 1.57)/4;
    double yy = Rotator.getY((double)(width - 1), angle + 1.57)/4;
	// Rounding half away from zero keeps the two strokes at the same distance on both sides of the
	// line for any sign of the offset.
	int dx = (int)(xx + (xx > 0? 0.5: -0.5));
	int dy = (int)(yy + (yy > 0? 0.5: -0.5));

	// We make clear side corresponding the angle positive direction
	// of the line and dark side up.
	g.setColor(new Color(100, 100, 255));
	// The light stroke and the dark stroke lie on opposite sides, each width/2 + 1 thick, so
	// together they cover the mirror's full width.
	GraphAccess.drawLine(g, h1.x + dx, h1.y + dy, h0.x + dx, h0.y + dy,
						 width/2 + 1);
	g.setColor(Color.black);
	GraphAccess.drawLine(g, h1.x - dx, h1.y - dy, h0.x - dx, h0.y - dy,
						 width/2 + 1);
}


protected static final int tolerance = 1;

protected int width = 12;
protected double minLength = 5;

}
