/*
 * Base for a rectangle centred on the origin whose size is kept within the subclass's getMinSize
 * and getMaxSize. The four hotspots sit on its corners, clockwise from the top-left, and
 * adjustHospotsByRect moves them again after every size change. Dragging hotspot 1, 2 or 3 resizes
 * the rectangle symmetrically, using the drag point's distance from the centre as the half-size.
 * The rectangle is saved and restored as a field.
 */
package daltevex.intcpu.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;

/**
 * This class describes the rectangular shape or cards, which can change its
 * size by mouse.
 */

public abstract class RealResizableSight extends TSightBase {

    /**
     * This default is replaced in the constructor by the clamped initial size.
     */
    protected Rectangle rect = new Rectangle(-100, -100, 200, 200); 

    private void adjustHospotsByRect() {
	getHotSpot(0).setRefPoint(rect.x, rect.y);
	getHotSpot(1).setRefPoint(rect.x + rect.width, rect.y);
	getHotSpot(2).setRefPoint(rect.x + rect.width, rect.y + rect.height);
	getHotSpot(3).setRefPoint(rect.x, rect.y + rect.height);
    }

    /**
     * setupRectByDimension runs during construction and calls getMaxSize and getMinSize, so
     * subclass versions must not depend on the subclass's own instance fields.
     */
    public RealResizableSight(TElementBase parent, Dimension initDim) {
	super(parent);
	if (initDim == null)
	    throw new IllegalArgumentException("Rect is null");
	setupRectByDimension(initDim);
    }

    public boolean Contains(Point p) {
	return rect.contains(p.x, p.y);
    }

    public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
	srm.saveField("rect", rect);
    }

    protected void fillHotSpotsVector() {
	TRectOperationRegion r =
	    new TRectOperationRegion(-2000, -2000, 4000, 4000);
	for (int i = 0; i < 4; i++) {
	    addHotSpot(new THotSpot(true, r, "hotspot" + i));
	}
    }

    public Dimension getDimension() {
	return new Dimension(rect.width, rect.height);
    }

    public abstract Dimension getMaxSize();

    public abstract Dimension getMinSize();

    public Rectangle getRoughRect() {
	// Returns a copy, so callers cannot change rect through it.
	return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }

    public void Initialize() {
	super.Initialize();
	if (!parent.isDefault()) putOnScreen();
    }

    public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);
	// When the field is missing, the current rectangle is kept.
	rect = srm.getRectangle("rect", rect);
    }

    public boolean moveHotSpot(int index, Point mp) {
	// Hotspot 0 is never used to resize; the method reports true for every index.
	if (index > 0 && index < 4) {
	    // Dragging to (-60, 45) gives 120x90, which is clamped and then centred as (-60, -45, 120,
	    // 90).
	    setupRectByDimension(new Dimension(2*Math.abs(mp.x),
					       2*Math.abs(mp.y)));
	    adjustHospotsByRect();
	    setRedrawFlagForAll();
	}
	return true;
    }

    protected void placeHotSpots() {
	adjustHospotsByRect();
    }

    public void setDimension(Dimension dim) {
	if (dim == null)
	    throw new IllegalArgumentException("Dimesion is null");
	setupRectByDimension(dim);
	adjustHospotsByRect();
	setRedrawFlagForAll();
    }

    protected void setRoughRect(int x, int y, int width, int height) {
	rect.x = x;
	rect.y = y;
	rect.width = width;
	rect.height = height;
    }

    private void setupRectByDimension(Dimension dim) {
	Dimension max = getMaxSize();
	Dimension min = getMinSize();
	int width = dim.width;
	int height = dim.height;
	width = width > max.width ?
	    max.width : width < min.width ?
	    min.width : width;
	height =  height > max.height ?
	    max.height : height < min.height ?
	    min.height : height;
	// With an odd size the centring rounds toward zero: a width of 101 gives x = -50 and a right
	// edge at 51.
	setRoughRect(-width/2, -height/2, width, height);
    }

}
