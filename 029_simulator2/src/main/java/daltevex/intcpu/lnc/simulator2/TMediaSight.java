package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

/**
 * The class provides the sight of the two media.
 */
public class TMediaSight extends TResizableSight {

/**
 * Constructs a new Media sight.
 *
 * @param _parent  parent object.
 */
public TMediaSight(TElementBase _parent) {
	super(_parent);
	// A negative global level keeps the media behind the other elements.
	setGlobalLevel(-1.0);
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
	return getRoughRect().contains(point);
}

/**
 * Fills the vector of Hot Spots to work with.
 * If you reimplement this method, don't forget to call
 * this method first in your own implementation,
 * and perform all your stuff next.
 */
protected void fillHotSpotsVector() {
	super.fillHotSpotsVector();
}

/**
 * Returns a rectangle which is the maximal size of this resizable sight.
 *
 * @return		a rectangle which is the maximal size of this
 *				resizable sight.
 */
protected Rectangle getMaxSightRect() {
	// The size can be dragged between 50 by 50 and 200 by 200, centred on the reference point.
	return (new Rectangle(-100, -100, 200, 200));
}

/**
 * Returns a rectangle which is the minimal size of this resizable sight.
 *
 * @return		a rectangle which is the minimal size of this
 * 				resizable sight.
 */
protected Rectangle getMinSightRect() {
	return (new Rectangle(-25, -25, 50, 50));
}

/**
 * Returns a rectangle which contains all pixels of this sight.
 *
 * @return		a rectangle which contains all pixels of this graph object.
 */
protected Rectangle getRoughRect() {
	// The rectangle is centred on the reference point, so its corners are plus or minus half the
	// width and half the height.
	return (new Rectangle(-width/2, -height/2, width, height));
}

/**
 * Calls whenever internalization of element is finished and all internal
 * field must be recalculated accordingly.
 * It reimplements the standard method TGraphObjectBase.Internalize.
 *
 * @param srm  a save/restore manager.
 */
public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);
	if(parent.isDefault())
		return;
	Point ref = ((TGraphObjectBase)this).getRefPoint();
	// The restored reference point is set again so the parent element takes it up too.
	setRefPoint(ref.x, ref.y);
	// We must inform the sight about size of image according to
	// lowright hot spot coordinates.
	Point p = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
	// Hot spot 2 is the lower right corner relative to the centre, so the full size is twice its
	// offset; for example (40, 30) gives a size of 80 by 60.
	width = Math.abs(p.x)*2;
	height = Math.abs(p.y)*2;
	((TMediaElement)parent).setRectangle(width, height);
	((TSightBase)this).setRedrawFlagForAll();
}

/**
 * Moves the hot spot with index `index' to the point `mp'.
 * It reimplements a standard method TGraphObjectBase.moveHotSpot.
 *
 * @param index  The index of the hot spot.
 * @param mp  the new position of the hot spot center.
 */
public boolean moveHotSpot(int index, Point mp) {
	// If the base rejects the move, the size and the element stay as they were.
	if(!super.moveHotSpot(index, mp))
		return false;
	Point p = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
	width = Math.abs(p.x)*2;
	height = Math.abs(p.y)*2;
	((TMediaElement)parent).setRectangle(width, height);
	setRedrawFlag(true);
	return true;
}

/**
 * Is called whenever moving mode is finished.
 * It reimplements a standard method TGraphObjectBase.rfEndMoving().
 */
public void rfEndMoving() {
	super.rfEndMoving();
	((TLNCElementBase)parent).recalc();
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
	((TLNCElementBase)parent).setRefPoint(x, y);
	// The first placement triggers a single recalc; later moves recalc only when the move ends.
	if(isUnderConstruction) {
		((TLNCElementBase)parent).recalc();
		isUnderConstruction = false;
	}
}

/**
 * Shows (draws) the image of simulator interior objects.
 *
 * @param gc  a graphics context for drawing.
 */
protected void Show(Graphics gc) {
	gc.setColor(((TMediaElement)parent).getTopColor());
	// The top half is filled with the top medium and the bottom half with the bottom medium, and
	// the boundary between them lies at y = 0.
	gc.fillRect(-width/2, -height/2, width, height/2);
	gc.setColor(Color.black);
	gc.drawRect(-width/2, -height/2, width, height/2);
	gc.setColor(((TMediaElement)parent).getBottomColor());
	gc.fillRect(-width/2, 0, width, height/2);
	gc.setColor(Color.black);
	gc.drawRect(-width/2, 0, width, height/2);
}

/**
 * Whenever construction media it recalc refractive index etc.
 */
protected boolean isUnderConstruction = true;

private int width = 100;
private int height = 100;

}
