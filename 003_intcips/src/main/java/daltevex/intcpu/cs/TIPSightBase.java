package daltevex.intcpu.cs;

import java.awt.Point;
import java.awt.Rectangle;

/**
 *  A base class for TCSightBase and TLTSightBase.
 */

public abstract class TIPSightBase extends TSightBase {

    /** temp helper object */
    private Point prp = new Point(0, 0);

    /**
     * TIPSightBase constructor by _parent.
     */
    protected TIPSightBase(TElementBase _parent) {
	super(_parent);
    }

    /**
     * @param obj TSightBase or GraphObject
     * @param x - new X value of obj`s refpoint
     * @param y - new Y value of obj`s refpoint
     * @return fittedToBorders Point having considered borders
     */
    public Point getProperPoint(TGraphObjectBase obj, int x, int y, boolean isHotSpot) {
	Rectangle rc = obj.getAmbientRect();
	// A hot spot's bounds come from its grandparent, the sight holding its parent; any other
	// object uses its direct parent.
	Rectangle rp = isHotSpot ? obj.gParent.gParent.getRoughRect() : obj.gParent.getRoughRect();

	// Left and top are clamped first, then right and bottom, so an object bigger than the bounds
	// ends up aligned to the right/bottom edge.
	if (rc.x + x < rp.x) {
	    x = rp.x - rc.x;
	}
	if (rc.y + y < rp.y) {
	    y = rp.y - rc.y;
	}
	if (rc.x + rc.width + x > rp.x + rp.width) {
	    x = rp.x + rp.width - rc.x - rc.width;
	}
	if (rc.y + rc.height + y > rp.y + rp.height) {
	    y = rp.y + rp.height - rc.y - rc.height;
	}
	prp.x = x;
	prp.y = y;
	// The same prp object is returned on every call; copy it before the next call if it must be
	// kept.
	return prp;
    }

    /**
     * Moves the hot spot with given index to a point fitted to the borders.
     */
    public boolean moveHotSpot(int index, Point mp) {
	if (index >= 0 && index < hotSpots.size()) {
	    mp = getHotSpot(index).getOperationRegion().getProperPoint(mp);
	    if (mp == null) {
		// A null point from the operation region leaves the spot in place but still counts as
		// handled.
		return true;
	    }
	    mp = getProperPoint(getHotSpot(index), mp.x, mp.y, true);
	    getHotSpot(index).setRefPoint(mp);
	    getHotSpot(index).setRedrawFlag(true);
	    return true;
	} else {
	    System.err.println("incorrect index value in TSightBase.moveHotSpot");
	    return false;
	}
    }

    /**
     * Calculate position for self or one of children according to the
     * parent rules.
     */
    public void moveSight(int dx, int dy) {
	// When the parent is not selected, the move is passed on to the child sights instead of this
	// one.
	if (parent.isSelected()) {
	    setRefPoint(getProperPoint(this, getRefPoint().x + dx,
		    getRefPoint().y + dy, false));
	    setRedrawFlagForAll();
	} else {
	    for (int i = 0; i < children.size(); i++) {
		getChildSight(i).moveSight(dx, dy);
	    }
	}
    }
}
