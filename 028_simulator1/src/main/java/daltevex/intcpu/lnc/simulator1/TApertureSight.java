/*
 * Draws and hit-tests an aperture as two thin black bars above and below the axis, with a gap of
 * the current radius between them. Hot spots 4 and 5 mark the edges of the gap at y = -radius and
 * y = radius. Dragging either one mirrors the other and passes the radius to the element, which
 * unchecks the pinhole property and updates the model. Internalize rebuilds the radius, the height
 * and the up/down operation regions from the restored hot spot positions.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;

public class TApertureSight extends TLNCSightBase {

    /**
     * Starts at 15. It is recomputed from hot spot 0 in Internalize and from the root sight in
     * setHeight.
     */
    private int height = 15;
    private int radius = 10;
    private final int width = 2;
    /**
     * Operation regions for the "up" and "down" hot spots. Internalize replaces both to fit the
     * restored height.
     */
    private TRectOperationRegion upRegion = new TRectOperationRegion(0, -115, 1, 114);
    private TRectOperationRegion downRegion = new TRectOperationRegion(0, 1, 1, 115);

    public TApertureSight(TElementBase parent) {
        super(parent);
    }

    /**
     * Uses the same polygons as Show. Each bar runs from the gap edge out to ±180 and ends in a
     * point 3 pixels long, so clicks inside the gap miss.
     */
    public boolean Contains(Point point) {
        Polygon shapeUp = new Polygon();
        Polygon shapeDown = new Polygon();
        int w = 2;
        int h = 180;
        shapeUp.addPoint(-w, -this.getRadius());
        shapeUp.addPoint(-w, -h + 3);
        shapeUp.addPoint(0, -h);
        shapeUp.addPoint(w, -h + 3);
        shapeUp.addPoint(w, -this.getRadius());
        shapeUp.addPoint(-w, -this.getRadius());
        shapeDown.addPoint(-w, this.getRadius());
        shapeDown.addPoint(-w, h - 3);
        shapeDown.addPoint(0, h);
        shapeDown.addPoint(w, h - 3);
        shapeDown.addPoint(w, this.getRadius());
        shapeDown.addPoint(-w, this.getRadius());
        return (shapeUp.contains(point.x, point.y) || shapeDown.contains(point.x, point.y));
    }

    protected void fillHotSpotsVector() {
        super.fillHotSpotsVector();
        THotSpot hotspot = new THotSpot(true, this.upRegion, "up");
        hotspot.setStatus(0);
        this.addHotSpot(hotspot);
        hotspot = new THotSpot(true, this.downRegion, "down");
        hotspot.setStatus(0);
        this.addHotSpot(hotspot);
    }

    public int getHeight() {
        return this.height;
    }

    protected Rectangle getMaxSightRect() {
        // Spans y from -180 to 180, the full reach of both bars.
        return new Rectangle(-1, -180, this.width, 360);
    }

    protected Rectangle getMinSightRect() {
        return new Rectangle(-5, -10, 10, 20);
    }

    public int getRadius() {
        return radius;
    }

    protected Rectangle getRoughRect() {
        // Example: height 15 gives x from -2 to 2 and y from -8 to 9, because -15/2 - 1 is -8 and
        // the height is 17.
        return new Rectangle(-width, -this.getHeight() / 2 - 1, width * 2, this.getHeight() + 2);
    }

    public void Initialize() {
        super.Initialize();
        if (!this.parent.isDefault()) {
            this.putOnScreen();
        }
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        if (this.parent.isDefault()) {
            return;
        }
        // Passes the restored reference point through setRefPoint again.
        Point ref = this.getRefPoint();
        this.setRefPoint(ref.x, ref.y);
        // The radius is read back from hot spot 4's distance to the axis and passed to the
        // element, so the model matches the restored drawing.
        radius = Math.abs(((TGraphObjectBase)this.getHotSpot(4)).getRefPoint().y);
        ((TApertureElement)this.parent).setRadius(radius);
        // Height is twice hot spot 0's distance from the axis. Example: hot spot 0 at y = -60
        // gives height 120. The up region then gets -55 and 55, and the down region gets 3 and 55.
        height = Math.abs(((TGraphObjectBase)this.getHotSpot(0)).getRefPoint().y * 2);
        upRegion = new TRectOperationRegion(0, -height / 2 + 5, 1, height / 2 - 5);
        downRegion = new TRectOperationRegion(0, 3, 1, height / 2 - 5);
        this.setRedrawFlagForAll();
    }
    
    public boolean moveHotSpot(int index, Point mp) {
        // Only the two radius hot spots (4 and 5) can be dragged
        if (index < 4) {
            return true;
        } else {
            // The base class moves the dragged spot first, and its new y is then read back.
            super.moveHotSpot(index, mp);
            if (index == 4) {
                // Math.abs keeps the radius positive even if the spot crosses the axis. Example:
                // dragging hot spot 4 to y = -25 gives radius 25 and puts hot spot 5 at y = 25.
                radius = Math.abs(((TGraphObjectBase)this.getHotSpot(4)).getRefPoint().y);
                ((GEGraphObjectBase)this.getHotSpot(5)).setRefPoint(0, radius);
                ((TApertureElement)this.parent).radiusChanged();
                ((TApertureElement)this.parent).setRadius(radius);
            } else if (index == 5) {
                // Mirror of the case above, with hot spot 4 moved to -radius.
                radius = Math.abs(((TGraphObjectBase)this.getHotSpot(5)).getRefPoint().y);
                ((GEGraphObjectBase)this.getHotSpot(4)).setRefPoint(0, -radius);
                ((TApertureElement)this.parent).radiusChanged();
                ((TApertureElement)this.parent).setRadius(radius);
            }
            this.setRedrawFlagForAll();
            return true;
        }
    }

    protected void placeHotSpots() {
        // The base placement runs first. The two radius spots are then set on the axis at ±radius,
        // overriding wherever the base put them.
        super.placeHotSpots();
        ((GEGraphObjectBase)this.getHotSpot(4)).setRefPoint(0, -this.getRadius());
        ((GEGraphObjectBase)this.getHotSpot(5)).setRefPoint(0, this.getRadius());
    }

    public void setHeight(int height) {
        // The height always follows the root sight's rough rectangle
        this.height = ((TLNCRootSight)this.SimInfo.simulator.rootElement.getSight(
                this.SimInfo.simulator.sightMode)).HostDoGetRoughRect().height;
        // Hot spots are placed again so they follow the new height.
        this.placeHotSpots();
        this.setRedrawFlagForAll();
    }

    public void setPinhole() {
        // A radius of 1 leaves a gap of only 2 pixels. Here the element's setRadius is called, not
        // radiusChanged, so the pinhole box stays checked.
        this.setRadius(1);
        ((TApertureElement)this.parent).setRadius(1);
        this.setRedrawFlagForAll();
    }

    public void setRadius(int radius) {
        // Only the sight changes here. Callers update the element themselves, as setPinhole and
        // Internalize do.
        this.radius = Math.abs(radius);
        ((GEGraphObjectBase)this.getHotSpot(4)).setRefPoint(0, -radius);
        ((GEGraphObjectBase)this.getHotSpot(5)).setRefPoint(0, radius);
    }

    /**
     * Fills the same two polygons that Contains tests, so the clickable area matches what is
     * drawn.
     */
    protected void Show(Graphics g) {
        Polygon shapeUp = new Polygon();
        Polygon shapeDown = new Polygon();
        int w = 2;
        int h = 180;
        shapeUp.addPoint(-w, -this.getRadius());
        shapeUp.addPoint(-w, -h + 3);
        shapeUp.addPoint(0, -h);
        shapeUp.addPoint(w, -h + 3);
        shapeUp.addPoint(w, -this.getRadius());
        shapeUp.addPoint(-w, -this.getRadius());
        shapeDown.addPoint(-w, this.getRadius());
        shapeDown.addPoint(-w, h - 3);
        shapeDown.addPoint(0, h);
        shapeDown.addPoint(w, h - 3);
        shapeDown.addPoint(w, this.getRadius());
        shapeDown.addPoint(-w, this.getRadius());
        g.setColor(Color.black);
        g.fillPolygon(shapeUp);
        g.fillPolygon(shapeDown);
    }

}
