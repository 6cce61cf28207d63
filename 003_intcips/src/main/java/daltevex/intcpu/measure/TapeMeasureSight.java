/*
 * Draws a tape measure between two hot spots, alpha and beta, and reports the straight-line
 * distance between their reference points as its length. Show paints a 2-pixel ruler line with
 * perpendicular ticks every 20 pixels, a cross at each end, and a label box. The label text comes
 * from getReadout and its position and size from getLabelRect; getRoughRect unions that same box
 * with the ruler bounds. As a Draggable, dragging moves only beta, hot spot 1, while alpha stays
 * put. Hit testing, length, label and bounds all read the two reference points afresh on each
 * call.
 */
package daltevex.intcpu.measure;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Draggable;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.Utilites;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TapeMeasureSight extends TSightBase implements Draggable {

    /**
     * Hit-test distance in pixels used by Contains.
     */
    protected static final int tolerance = 3;
    protected static final double minLength = 5; // minimum length of tape measure
    protected static final Color rulerColor = Color.darkGray;
    protected static final Font labelFont = new Font("Arial", 0, 10);
    protected static final Color labelBackgoundColor = Color.lightGray;
    protected static final Color labelTextColor = new Color(0, 0, 50);
    protected static final Point labelOrigin = new Point(5, 5);
    protected static final int labelSpacing = 2;
    protected static final Color crossColor = new Color(0, 0, 100);
    protected static final int crossSize = 8;
    protected static final int dashSize = 4;
    protected static final int dashInterval = 20;

    public TapeMeasureSight(TElementBase parent) {
        super(parent);
    }

    public boolean Contains(Point point) {
        Point h0 = getHotSpot(0).getRefPoint();
        Point h1 = getHotSpot(1).getRefPoint();
        // Coincident endpoints are tested as a single point instead of building a zero-length
        // segment.
        if (h0.x == h1.x && h0.y == h1.y) {
            return Utilites.distance(point.x, point.y, h0.x, h0.y) < tolerance;
        } else {
            Segment segment = new Segment(h0.x, h0.y, h1.x, h1.y);
            // Strict test: a point exactly 3 pixels from the line misses.
            return segment.distance(point.x, point.y) < tolerance;
        }
    }

    public void dragTo(int x, int y) {
        moveHotSpot(1, new Point(x, y));
    }

    private void drawCross(Graphics g, int x, int y, int crossSize) {
        int halfCrossSize = crossSize / 2;
        g.drawLine(x - halfCrossSize, y, x + halfCrossSize, y);
        g.drawLine(x, y - halfCrossSize, x, y + halfCrossSize);
    }

    protected void fillHotSpotsVector() {
        // Both hot spots share this one operation region instance.
        TWholeOpRegion wholeOpRegion = new TWholeOpRegion(0);
        THotSpot hotspot = new THotSpot(true, wholeOpRegion, "alpha");
        hotspot.setStatus(0);
        addHotSpot(hotspot);

        hotspot = new THotSpot(true, wholeOpRegion, "beta");
        hotspot.setStatus(0);
        addHotSpot(hotspot);
    }

    public Point getDragPoint() {
        return getHotSpot(1).getRefPoint();
    }

    private Rectangle getLabelRect() {
        Point h0 = getHotSpot(0).getRefPoint();
        Point h1 = getHotSpot(1).getRefPoint();
        // The label anchors at the endpoint with the larger x, and uses beta on a tie; x and y
        // test the same condition, so both come from one endpoint.
        int x = h0.x > h1.x ? h0.x : h1.x;
        int y = h0.x > h1.x ? h0.y : h1.y;
        // The box sits 5 pixels right of and below that endpoint, with height 10 + 4 = 14; its
        // width starts as only the 4 pixels of padding.
        Rectangle labelRect = new Rectangle(x + labelOrigin.x, y + labelOrigin.y, labelSpacing * 2, labelFont.getSize() + labelSpacing * 2);
        // Measuring the text needs a Graphics from the applet; when none is available, the width
        // stays at 4.
        Graphics g = SimInfo.applet.getGraphics();
        if(g != null){
            // Text width plus 2 pixels of padding on each side.
            labelRect.width = g.getFontMetrics().stringWidth(getReadout()) + labelSpacing * 2;
        }
        return labelRect;
    }

    public double getLength() {
        Point h0 = getHotSpot(0).getRefPoint();
        Point h1 = getHotSpot(1).getRefPoint();
        // Euclidean distance in pixels, so (0,0) to (30,40) gives 50.
        return Utilites.distance(h0.x, h0.y, h1.x, h1.y);
    }

    private static double getMaxGlobalLevel(GEGraphObjectBase geObject) {
        double maxZLevel = geObject.getGlobalLevel();
        for (int i = 0; i < geObject.gChildren.size(); i++) {
            double childLevel = getMaxGlobalLevel((GEGraphObjectBase) geObject.gChildren.elementAt(i));
            maxZLevel = maxZLevel < childLevel ? childLevel : maxZLevel;
        }
        return maxZLevel;
    }

    public double getMinLength() {
        return minLength;
    }

    public String getReadout() {
        // The length is truncated toward zero, so 42.9 becomes 42. A non-empty unit from a
        // MeasurementTool parent is appended after a space, giving for example 42 cm.
        String readout = "" + (int) getLength();
        if (parent instanceof MeasurementTool) {
            String unit = ((MeasurementTool) parent).getUnit();
            if (unit != null && unit.length() > 0)
                readout = readout + " " + ((MeasurementTool) parent).getUnit();
        }
        return readout;
    }

    protected Rectangle getRoughRect() {
        Point h0 = getHotSpot(0).getRefPoint();
        Point h1 = getHotSpot(1).getRefPoint();
        int minX = Math.min(h0.x, h1.x);
        int minY = Math.min(h0.y, h1.y);
        int halfCrossSize = crossSize / 2;
        // The bounding box of both endpoints grows by half the cross size (4) on every side so the
        // crosses fit. Ends at (10,10) and (50,30) give x 6, y 6, width 48 and height 28.
        Rectangle tapeMesureRect = new Rectangle(minX - halfCrossSize, minY - halfCrossSize, Math.abs(h0.x - h1.x) + crossSize, Math.abs(h0.y - h1.y) + crossSize);
        return tapeMesureRect.union(getLabelRect());
    }

    public void Initialize() {
        super.Initialize();
        // The sight is put on screen at initialisation only when its parent is not the default
        // instance.
        if (!parent.isDefault()) putOnScreen();
    }

    public boolean moveHotSpot(int index, Point mp) {
        // The base result is ignored: the sight is flagged for redraw and true is returned every
        // time.
        super.moveHotSpot(index, mp);
        setRedrawFlag(true);
        return true;
    }

    public void moveOnTop() {
        // The new level is one above the highest global level under the root's first sight, with
        // the hot spots 0.1 higher still.
        double newGlobalLevel = getMaxGlobalLevel(SimInfo.simulator.rootElement.getSight(0)) + 1;
        setGlobalLevel(newGlobalLevel);
        for (int i = 0; i < hotSpots.size(); i++) {
            getHotSpot(i).setGlobalLevel(newGlobalLevel + 0.1);
            getHotSpot(i).setRedrawFlag(true);
        }
        setRedrawFlag(true);
    }

    protected void Show(Graphics g) {
        Point h0 = getHotSpot(0).getRefPoint();
        Point h1 = getHotSpot(1).getRefPoint();
        g.setColor(rulerColor);
        GraphAccess.drawLine(g, h0.x, h0.y, h1.x, h1.y, 2);
        // Tick offset: the beta-to-alpha direction turned a quarter turn, scaled to 4 pixels and
        // rounded, so every tick gets the same pixel offset.
        DoubleVector dashVector = new DoubleVector(h0.x - h1.x, h0.y - h1.y);
        dashVector.rotate(Math.PI / 2);
        dashVector.normalize();
        dashVector.multiply(dashSize);
        int dashX = Utilites.round(dashVector.x);
        int dashY = Utilites.round(dashVector.y);
        DoubleVector baseVector = new DoubleVector(h0.x - h1.x, h0.y - h1.y);
        double baseVectorLength = baseVector.abs();
        // Ticks start 20 pixels from beta and stop before alpha. A 100-pixel tape gets ticks at
        // 20, 40, 60 and 80, with none at 100; a tape shorter than 20 gets none.
        for (int dashPos = dashInterval; dashPos < baseVectorLength; dashPos += dashInterval) {
            // Fraction of the way from beta to alpha; scaling baseVector by it and adding beta
            // gives the tick's base point.
            double factor = (double) dashPos / baseVectorLength;
            int xx = Utilites.round(h1.x + factor * baseVector.x);
            int yy = Utilites.round(h1.y + factor * baseVector.y);
            g.drawLine(xx, yy, xx + dashX, yy + dashY);
        }
        g.setColor(crossColor);
        drawCross(g, h0.x, h0.y, crossSize);
        drawCross(g, h1.x, h1.y, crossSize);
        // The font is set before drawing so the readout text uses labelFont.
        g.setFont(labelFont);
        String readout = getReadout();
        Rectangle labelRect = getLabelRect();
        g.setColor(labelBackgoundColor);
        g.fillRect(labelRect.x, labelRect.y, labelRect.width, labelRect.height);
        g.setColor(Color.black);
        g.drawRect(labelRect.x, labelRect.y, labelRect.width, labelRect.height);
        g.setColor(labelTextColor);
        // The text baseline sits 2 pixels above the box bottom and 2 pixels in from its left edge.
        g.drawString(readout, labelRect.x + labelSpacing, labelRect.y + labelRect.height - labelSpacing);
    }

}
