package daltevex.intcpu.cs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 *  Hot spot serves a starters for some actions. It's operation
 * region connected with it that responds as performer of
 * the actions.
 */
public class THotSpot extends GEGraphObjectBase {

    /**
     * One of SENSITIVE, INVISIBLE or INSENSITIVE; setStatus rejects any other value.
     */
    protected int statusFlag;
    public static final int SENSITIVE = 0;
    public static final int INVISIBLE = 1;
    public static final int INSENSITIVE = 2;

    /** Associated operation region. */
    protected TOperationRegion opRegion;

    public int index = -1;


    /** rhsSize (Root Hot Spot) - visible on screen "sizes" of HotSpot. */
    public static final int rhsSize = 4;


    /**
     *  Constructor.
     * @param _isHidden - when true, object initially is hidden.
     * @param opRegion - IO Adapter, which interacts with the hot spot.
     * @param uniqueName - unique name of the hot spot.
     */
    public THotSpot(boolean _isHidden, TOperationRegion opRegion, String uniqueName) {
	super();
	statusFlag = SENSITIVE;
	if (_isHidden) {
	    // This goes through the inherited Hide/Show, which also change every child; here the
	    // children vector is still empty.
	    Hide();
	} else {
	    Show();
	}
	this.opRegion = opRegion;
	// opRegion must not be null; the region is told this hot spot is its graph parent.
	opRegion.setGraphParent(this);
	this.uniqueName = uniqueName;
    }



    /**
     * Constructor that also sets the status (SENSITIVE, INVISIBLE or INSENSITIVE).
     */
    public THotSpot(boolean _isHidden, TOperationRegion opRegion, String uniqueName, int status) {
	this(_isHidden, opRegion, uniqueName);
	setStatus(status);
    }

    /**
     * Determine whether the point[x, y] belongs to the place occupied by
     * hotSpot graphic picture.
     * @return true: point [x,y] inside of hotspot graphics;
     *         false: point [x,y] outside hotspot graphics.
     */
    protected boolean Contains(Point _point) {
	// rhsSize >> 1 is 2, so the hit area runs from -2 to 2 inclusive on each axis, a 5x5 region
	// that is one pixel wider than the drawn 4x4 square.
	if (_point.x < -(rhsSize >> 1) ||
	    _point.x > (rhsSize >> 1)) {
	    return false;
	}
	if (_point.y < -(rhsSize >> 1) ||
	    _point.y > (rhsSize >> 1)) {
	    return false;
	}
	return true;
    }

    /**
     * Saves status and the operation region.
     */
    public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);

	srm.saveField("statusFlag", statusFlag);
	srm.saveField("orCName", opRegion.getClass().getName());
	srm.saveField("orUName", opRegion.uniqueName);
	// Region fields are written under the region's name as prefix, then the prefix returns to this
	// spot's name for any later fields.
	srm.setPrefix(opRegion.uniqueName);
	opRegion.Externalize(srm);
	srm.setPrefix(uniqueName);
    }

    /**
     * Returns associated with hot spot operation region (IO adapter).
     */
    public TOperationRegion getOperationRegion() {
	return opRegion;
    }

    /**
     * Returns rough rectangle of hot spot.
     * @return Rectangle
     */
    protected Rectangle getRoughRect() {
	return new Rectangle( -(rhsSize >> 1), -(rhsSize >> 1), rhsSize, rhsSize);
    }

    public int getStatus() {
	return statusFlag;
    }

    /**
     * Information initialization of hot spot.
     */
    public void Initialize() {
	super.Initialize();
	opRegion.SimInfo = SimInfo;
	opRegion.uniqueName = SimInfo.getUniqueName(opRegion);
	opRegion.Initialize();
    }

    /**
     * internalize
     */
    public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);

	statusFlag = srm.getInteger("statusFlag", statusFlag);
	// The saved region name is taken only if the saved class matches; otherwise the current name
	// is kept.
	if (opRegion.getClass().getName().equals(srm.getString("orCName", "unknown"))) {
	    opRegion.uniqueName = srm.getString("orUName", "unknown");
	}
	srm.setPrefix(opRegion.uniqueName);
	opRegion.Internalize(srm);
	srm.setPrefix(uniqueName);
	// A region restored without a name gets a fresh one from SimInfo, which must already be set.
	if (opRegion.uniqueName.equals("unknown")) {
	    opRegion.uniqueName = SimInfo.getUniqueName(opRegion);
	}
    }

    /**
     * Hot spot moving is never undo-disabled.
     * @return false
     */
    public boolean isUndoMovingDisabled() {
	return false;
    }

    /**
     * Correction for INVISIBLE status.
     */
    public void putOnScreen() {
	// INVISIBLE spots are never put on screen; the other states use the normal path.
	if (statusFlag == INVISIBLE) {
	    return;
	}
	super.putOnScreen();
    }

    public void rfEndMoving() {
    }

    public void rfStartMoving() {
    }

    /**
     * Sets new status flag.
     * @param newStatus - new status flag, it can be only 1 of 3 values
     *                    (SENSITIVE, INVISIBLE, INSENSITIVE),
     *                    else error.
     */
    public void setStatus(int newStatus) {
	if (newStatus == statusFlag) {
	    return;
	}
	switch (newStatus) {
	    case SENSITIVE:
	    case INSENSITIVE:
	    if (statusFlag == INVISIBLE) {
		Show();
	    }
	    break;

	    case INVISIBLE:
	    // Going to INVISIBLE hides the spot; leaving INVISIBLE calls Show to undo that hide.
	    Hide();
	    break;

	    default:
	    System.err.println("unknown status in HotSpot.setStatus");
	    return;
	}
	statusFlag = newStatus;
    }

    /**
     * HotSpot simply draw his black square.
     */
    protected void Show(Graphics gc) {
	if (isHidden()) {
	    return;
	}
	gc.setColor(Color.black);
	// The square is centered on the reference point: 4x4 starting at (-2,-2).
	gc.fillRect( -(rhsSize >> 1), -(rhsSize >> 1), rhsSize, rhsSize);
    }

}
