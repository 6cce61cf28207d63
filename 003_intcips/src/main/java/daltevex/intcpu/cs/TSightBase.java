package daltevex.intcpu.cs;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 *  Base class of every sight: the picture of an element in one sight mode.
 * A sight belongs to its element (parent), hangs under the sight of the parent element
 * (children), and carries the hot spots that the select tool drags (hotSpots).
 * Hot spots and child sights are also graph children, so they are drawn above it.
 */
public abstract class TSightBase extends GEGraphObjectBase {

    /** Element that owns this sight. */
    public TElementBase parent;

    /** Hot spots of this sight; a hot spot's index is its place here. */
    public Vector hotSpots = new Vector();

    /** Sights of the child elements. */
    public Vector children = new Vector();

    /**
     * Constructor by owning element; the sight takes the element's SimInfo and a common name.
     */
    protected TSightBase(TElementBase _parent) {
	super();
	parent = _parent;
	SimInfo = _parent.SimInfo;
	// Without SimInfo the sight gets the name "unknown".
	uniqueName = SimInfo != null ? SimInfo.getUniqueName(this) : "unknown";
    }

    /**
     * Adds a sight of a child element.
     */
    public void addChildSight(TSightBase child) {
	if (child == null) {
	    System.err.println("null child in TSightBase.addChildSight");
	    return;
	}
	// The child is listed both in children and as a graph child.
	child.gParent = this;
	children.addElement(child);
	addGChild(child);
    }

    /**
     * Adds a hot spot; its index is its place in the hot spots vector.
     */
    public void addHotSpot(THotSpot hs) {
	if (hs == null) {
	    System.err.println("null hot spot in TSightBase.addHotSpot");
	    return;
	}
	hs.gParent = this;
	hs.SimInfo = SimInfo;
	// The index is taken before the add, so it equals the hot spot's place in the vector.
	hs.index = hotSpots.size();
	hotSpots.addElement(hs);
	addGChild(hs);
    }

    /**
     * Hook for a sight to set its hot spots again after its element was placed.
     */
    public void correctHotSpotPosition() {
	placeHotSpots();
    }

    /**
     * Removes the sight from the screen and from its parent sight.
     */
    public void destroy() {
	// Only a sight that is on screen, with a graph engine present, is taken off the screen first.
	if (SimInfo != null && SimInfo.graphEngine != null && isOnScreen()) {
	    removeFromScreen();
	}
	if (gParent instanceof TSightBase) {
	    ((TSightBase) gParent).children.removeElement(this);
	}
	super.destroy();
    }

    /**
     * Saves the state of the sight and of its hot spots; each hot spot's fields are kept under
     * this sight's name and the hot spot's own name, since hot spot names repeat between sights.
     */
    public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
	// hsSize is written first so Internalize knows how many hot spot entries to read.
	srm.saveField("hsSize", hotSpots.size());
	for (int i = 0; i < hotSpots.size(); i++) {
	    srm.setPrefix(uniqueName + "." + getHotSpot(i).uniqueName);
	    getHotSpot(i).Externalize(srm);
	    // The prefix goes back to this sight's name, so later fields of this sight are not saved
	    // under the hot spot.
	    srm.setPrefix(uniqueName);
	}
    }

    /**
     * Derived sights fill their hot spots here; it is called once by Initialize.
     */
    protected void fillHotSpotsVector() { }

    public TSightBase getChildSight(int index) {
	return (TSightBase) children.elementAt(index);
    }

    public THotSpot getHotSpot(int index) {
	return (THotSpot) hotSpots.elementAt(index);
    }

    /** Upper limit of the sight's size for resizing; null when there is none. */
    protected Rectangle getMaxSightRect() {
	return null;
    }

    /** Lower limit of the sight's size for resizing; null when there is none. */
    protected Rectangle getMinSightRect() {
	return null;
    }

    /**
     * Fills and places the hot spots, then initializes each of them.
     */
    public void Initialize() {
	super.Initialize();
	// Hot spots are filled only when there are none, so a second Initialize adds no duplicates.
	if (hotSpots.size() == 0) {
	    fillHotSpotsVector();
	}
	for (int i = 0; i < hotSpots.size(); i++) {
	    getHotSpot(i).SimInfo = SimInfo;
	    getHotSpot(i).Initialize();
	}
	// Placement comes last, once the hot spots exist and are initialized.
	placeHotSpots();
    }

    public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);
	// Reads no more entries than there are hot spots now. A larger saved count is cut, and a
	// missing key reads as 0.
	int size = Math.min(srm.getInteger("hsSize", 0), hotSpots.size());
	for (int i = 0; i < size; i++) {
	    srm.setPrefix(uniqueName + "." + getHotSpot(i).uniqueName);
	    getHotSpot(i).Internalize(srm);
	    srm.setPrefix(uniqueName);
	}
    }

    /**
     * True when the rectangle, in screen coordinates, meets the sight.
     */
    public boolean isSelectedByRectangle(Rectangle rect) {
	if (isHidden()) {
	    return false;
	}
	return rect.intersects(globalGetRoughRect());
    }

    /**
     * Moves the hot spot with given index to the point that its operation region allows.
     */
    public boolean moveHotSpot(int index, Point mp) {
	if (index < 0 || index >= hotSpots.size()) {
	    System.err.println("incorrect index value in TSightBase.moveHotSpot");
	    return false;
	}
	// getProperPoint maps the point into the allowed region. A null result means no move, which
	// still counts as success.
	mp = getHotSpot(index).getOperationRegion().getProperPoint(mp);
	if (mp == null) {
	    return true;
	}
	getHotSpot(index).setRefPoint(mp);
	getHotSpot(index).setRedrawFlag(true);
	return true;
    }

    /**
     * Moves the sight by dx, dy in its parent's coordinates.
     */
    public void moveSight(int dx, int dy) {
	Point p = getRefPoint();
	setRefPoint(p.x + dx, p.y + dy);
    }

    /**
     * Derived sights put their hot spots in place here.
     */
    protected void placeHotSpots() { }

    public void rfEndHotSpotMoving(int index) { }

    public void rfEndMoving() { }

    public void rfStartHotSpotMoving(int index) { }

    public void rfStartMoving() { }

    /**
     * A selected sight shows its hot spots, an unselected one hides them.
     */
    public void select(boolean isSelected) {
	for (int i = 0; i < hotSpots.size(); i++) {
	    THotSpot hs = getHotSpot(i);
	    // Only hot spots whose visibility differs are changed, so a repeated call leaves them as
	    // they are.
	    if (isSelected && hs.isHidden()) {
		hs.putOnScreen();
	    } else if (!isSelected && !hs.isHidden()) {
		hs.removeFromScreen();
	    }
	}
	setRedrawFlagForAll();
    }
}
