package daltevex.intcpu.cs;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 *  Base Class for all Graph Objects in the System. It determines
 * interface for using all GraphObjects.
 */

public abstract class TGraphObjectBase implements TRestorable {

    /** Parent graphic object in the graph objects (graph object)
     *  hierarchy. Not serialized field.
     */
    public TGraphObjectBase gParent;

    /** Children vector of graph objects. It doesn't serialize. */
    public Vector gChildren;

    /** Hide counter: 0 means shown, negative means hidden. */
    public int isHidden;

    /**
     * Reference point in parent coordinates.
     */
    Point refPoint;

    /** Initialization flag used by derive classes. */
    public boolean isInitialized;

    /**
     * Unique name given to this object.
     */
    String uniqueName;

    /**
     * Copy of the reference point, refreshed by getRefPoint.
     */
    private Point rrp = new Point(0, 0);

    /** helper object for hostDoXXX functions */
    private Point hdcPoint = new Point(0, 0);

    public SimInfoCLASS SimInfo;

    /** Standard constructor. Object without type and ancestor. */
    protected TGraphObjectBase() {
	// A fresh object is shown, has no parent and no children, and sits at the origin until a
	// reference point is given.
	isHidden = 0;
	refPoint = new Point(0, 0);
	gParent = null;
	gChildren = new Vector();
	isInitialized = false;
    }

    /**
     * Constructor with reference point parameter.
     * @param _refPoint - reference point (x,y).
     */
    protected TGraphObjectBase(Point _refPoint) {
	this();
	// The given point is kept, not copied, so later changes the caller makes to it move this
	// object too.
	refPoint = _refPoint;
    }

    /**
     * Adds a child graph object.
     */
    public void addGChild(TGraphObjectBase nCh) {
	// A null child is reported and ignored, so the children vector never holds null and Hide/Show
	// can call into every element.
	if (nCh == null) {
	    System.err.println("null child in TGraphObjectBase.addGChild");
	    return;
	}
	gChildren.addElement(nCh);
    }

    /**
     * Determine if the object positioned on physical point x,y on the screen.
     * To use this function we need to prepare coordinates.
     * @return boolean - true: point positioned on the range of the object,
     *                   false: outside.
     */
    protected abstract boolean Contains(Point pt);

    /**
     * Destroy self: removes the object from its parent's children.
     */
    public void destroy() {
	// remove Self from graph hierarchy
	if (gParent != null) {
	    // Only the parent's children vector is changed; gParent here and this object's own
	    // children are left as they are.
	    gParent.removeGChild(this);
	}
    }

    /**
     * allows object to step on gc. This function may be overridden
     * in child classes.
     */
    protected void DoStep(Graphics gc) { }

    /**
     * Saves hide counter and reference point.
     */
    public void Externalize(SaveRestoreManager srm) {
	// The hide counter is saved as a count, not a flag, so an object hidden twice needs two Show
	// calls after restore.
	srm.saveField("isHidden", isHidden);
	srm.saveField("refPoint.x", refPoint.x);
	srm.saveField("refPoint.y", refPoint.y);
    }

    /**
     * Calculates general clipping area.
     * For this object and subgraph returns the rectangle. Now - get RoughRect
     */
    public Rectangle getAmbientRect() {
	return getRoughRect();
    }

    /**
     * Returns graph object from children vector placed on index.
     * @param index index of element in children vector.
     */
    public TGraphObjectBase getGChild(int index) {
	TGraphObjectBase res = null;

	// An out-of-range index is reported and gives null rather than throwing, so callers must check
	// the result.
	try {
	    res = (TGraphObjectBase) gChildren.elementAt(index);
	} catch (IndexOutOfBoundsException e) {
	    System.err.println("incorrect index in TGraphObjectBase.getGChild");
	}
	return res;
    }

    /**
     * Returns reference point.
     * @return Point a new point, containing current reference point.
     */
    public Point getRefPoint() {
	// rrp is refreshed on every call but the caller gets a separate new Point, so changing the
	// result never moves the object.
	rrp.x = refPoint.x;
	rrp.y = refPoint.y;
	return new Point(refPoint.x, refPoint.y);
    }

    /**
     * Returns rough rectangle represented graph objects it may be greater than really
     * drawed rectangle. For this object and subgraph returns the rectangle.
     * Rectangles must be approximate, they don't need to take in account subtle
     * contours of the object (e.g. isolines), but should be quite faster.
     * Rectangle coordinates are local for each object.
     */
    protected abstract Rectangle getRoughRect();

    /**
     * Unique name for identification of GObjects.
     */
    public String getUniqueName() {
	return uniqueName;
    }

    /**
     * Returns bool for the object and subgraph - Does it include the point or not
     * The argument coordinates should be in screen related system.
     * E.g. the object is included to some aggregated one, the first thing
     * being called from out of it should be Obj.globalContains(point)
     */
    public boolean globalContains(Point _point) {
	if (isHidden()) {
	    return false;
	}
	// The argument is copied because globalPrepare translates the point in place; the caller's
	// point stays in screen coordinates.
	Point point = new Point(_point.x, _point.y);

	// Preparation goes from this object up to the root, subtracting each reference point; with
	// self at (5,5) and parent at (10,0), screen (20,8) becomes local (5,3).
	globalPrepare(point);
	return Contains(point);
    }

    /**
     * Same as getAmbientRect, but in screen related coordinates.
     */
    public Rectangle globalGetAmbientRect() {
	return globalGetRoughRect();
    }

    /**
     * returns reference point in screen related system.
     * @return Point a new point which coordinates are in screen related system.
     */
    public Point globalGetRefPoint() {
	Point rp = getRefPoint();
	// The parent is cast to GEGraphObjectBase, so a parent of any other TGraphObjectBase subclass
	// throws ClassCastException.
	Point gp = (gParent != null) ?
	           ((GEGraphObjectBase) gParent).globalGetRefPoint() :
	           new Point(0, 0);

	// Offsets add up along the chain: self (5,5) under a parent at global (10,0) gives (15,5).
	return new Point(rp.x + gp.x, rp.y + gp.y);
    }

    /**
     * Same as getRoughRect, but translated into screen related
     * coordinates system.
     */
    public Rectangle globalGetRoughRect() {
	Rectangle roughRect = getRoughRect();

	// Restore adds the reference points of self and every ancestor, taking the local rectangle to
	// screen coordinates.
	globalRestore(roughRect);
	return roughRect;
    }

    /**
     * prepare gc calling self prepare and all parents' prepares.
     */
    public void globalPrepare(Graphics gc) {
	// A Graphics translation is additive, so the order of self and parents does not change the
	// final offset.
	Prepare(gc);
	if (gParent != null) {
	    gParent.globalPrepare(gc);
	}
    }

    /**
     * prepare point calling self prepare and all parents' prepares.
     */
    public void globalPrepare(Point _point) {
	Prepare(_point);
	if (gParent != null) {
	    gParent.globalPrepare(_point);
	}
    }

    /**
     * prepare rect calling self prepare and all parents' prepares.
     */
    public void globalPrepare(Rectangle _rect) {
	Prepare(_rect);
	if (gParent != null) {
	    gParent.globalPrepare(_rect);
	}
    }

    /**
     * Restore gc calling self restore and all parents' restores.
     */
    public void globalRestore(Graphics gc) {
	Restore(gc);
	if (gParent != null) {
	    gParent.globalRestore(gc);
	}
    }

    public void globalRestore(Point _point) {
	Restore(_point);
	if (gParent != null) {
	    gParent.globalRestore(_point);
	}
    }

    /**
     * Restore rect calling self restore and all parents' restores.
     */
    public void globalRestore(Rectangle _rect) {
	Restore(_rect);
	if (gParent != null) {
	    gParent.globalRestore(_rect);
	}
    }

    /**
     * Hides the object and calls all children's hide function.
     */
    public void Hide() {
	// Hide decrements without a floor, so each Hide needs its own Show; children get the same
	// decrement and stay hidden with the parent.
	isHidden--;
	for (int i = 0; i < gChildren.size(); i++) {
	    getGChild(i).Hide();
	}
    }

    /**
     * A host object asks a child in "Contains" - in the local coordinates.
     */
    public boolean HostDoContains(Point _point) {
	if (isHidden()) {
	    return false;
	}
	// hdcPoint is reused to avoid an allocation per hit test; the method is therefore not
	// reentrant across threads.
	hdcPoint.x = _point.x;
	hdcPoint.y = _point.y;
	// Only this object's own offset is removed: the host has already put the point in its local
	// coordinates.
	Prepare(hdcPoint);
	return Contains(hdcPoint);
    }

    /**
     * GetAmbientRect
     */
    public Rectangle HostDoGetAmbientRect() {
	return HostDoGetRoughRect();
    }

    /**
     * Same as getRoughRect, without any toplevel prepare.
     * A host object asks a child in "Rough Rect" - in the local coordinates.
     */
    public Rectangle HostDoGetRoughRect() {
	Rectangle roughRect = getRoughRect();

	Restore(roughRect);
	return roughRect;
    }

    /**
     * A Host Object asks the child to Show itself.
     */
    public void HostDoShow(Graphics gc) {
	if (isHidden()) {
	    return;
	}
	// Prepare and Restore bracket drawing so the gc's translation is back where the host left it
	// afterwards.
	Prepare(gc);
	Show(gc);
	Restore(gc);
    }

    /**
     * A Host Object asks the child to Step.
     */
    public void HostDoStep(Graphics gc) {
	if (isHidden()) {
	    return;
	}
	Prepare(gc);
	DoStep(gc);
	Restore(gc);
    }

    /**
     * Initialization hook for derived classes.
     */
    public void Initialize() {

    }

    /**
     * Internalize object.
     */
    public void Internalize(SaveRestoreManager srm) {
	isHidden = srm.getInteger("isHidden", isHidden);
	// Missing keys keep the current values; refPoint is replaced with a new Point rather than
	// changed in place.
	refPoint = new Point(srm.getInteger("refPoint.x", refPoint.x), srm.getInteger("refPoint.y", refPoint.y));
    }

    /**
     * @return true - object is hidden, false - object is showing.
     */
    public boolean isHidden() {
	// Any nonzero count counts as hidden; Show keeps it at or below 0, so in practice hidden means
	// negative.
	return isHidden != 0;
    }

    /**
     * Prepare the gc. By default it's translate xy coordinates of
     * graph object.
     */
    public void Prepare(Graphics gc) {
	// The gc moves forward by the reference point while points and rectangles move backward, so
	// both land in one local frame.
	gc.translate(refPoint.x, refPoint.y);
    }

    /**
     * Prepare the point.
     */
    public void Prepare(Point _point) {
	_point.translate(-refPoint.x, -refPoint.y);
    }

    /**
     * Prepare the rectangle.
     */
    public void Prepare(Rectangle _rect) {
	_rect.translate(-refPoint.x, -refPoint.y);
    }

    /**
     * Removes a child graph object.
     */
    public void removeGChild(TGraphObjectBase gCh) {
	if (gCh == null) {
	    System.err.println("null child in TGraphObjectBase.removeGChild");
	    return;
	}
	gChildren.removeElement(gCh);
    }

    /**
     * Restore gc translated by Prepare.
     */
    public void Restore(Graphics gc) {
	gc.translate( -refPoint.x, -refPoint.y);
    }

    public void Restore(Point _point) {
	_point.translate(refPoint.x, refPoint.y);
    }

    /**
     * Restore rectangle translated by Prepare.
     */
    public void Restore(Rectangle _rect) {
	_rect.translate(refPoint.x, refPoint.y);
    }

    /**
     * Sets reference point.
     * @param x X-coordinate.
     * @param y Y-coordinate.
     */
    public synchronized void setRefPoint(int x, int y) {
	// The existing Point is changed in place, so a point handed to the point constructor follows
	// these changes.
	refPoint.x = x;
	refPoint.y = y;
    }

    /**
     * Sets reference point.
     * @param _pt new reference point.
     */
    public final synchronized void setRefPoint(Point _pt) {
	setRefPoint(_pt.x, _pt.y);
    }

    /**
     * Allows to set new value of uniqueName field.
     */
    public void setUniqueName(String nn) {
	uniqueName = nn;
    }

    /**
     * Whole Graphic Object visibility.
     */
    public void Show() {
	// The counter never rises above 0, so extra Show calls cannot pre-cancel a later Hide.
	if (isHidden < 0) {
	    isHidden++;
	}
	for (int i = 0; i < gChildren.size(); i++) {
	    getGChild(i).Show();
	}
    }

    /**
     * virtual function. In derive classes just draw itself on gc.
     */
    protected abstract void Show(Graphics gc);

    /**
     * Displaces the graph object in given value.
     * @param dx - X-axe displacement.
     * @param dy - Y-axe displacement.
     */
    public final synchronized void translate(int dx, int dy) {
	// The new position is built from the current one inside one synchronized call, so concurrent
	// moves are not lost.
	setRefPoint(refPoint.x + dx, refPoint.y + dy);
    }

    /** Displaces the graph object in given value.
     *  @param _delta - displacement point.
     */
    public final synchronized void translate(Point _delta) {
	setRefPoint(refPoint.x + _delta.x, refPoint.y + _delta.y);
    }

}
