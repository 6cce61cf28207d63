/*
 * Draws a small label box pinned to the bottom edge of its parent graph, which shows the graph's
 * derivative at the box's horizontal position, and owns two child polygons: a red tangent line and
 * a green vertical pointer. setRefPoint clamps x into the graph area, pins y, and calls
 * differentiate. differentiate carries the position into the graph sight's frame, asks the graph
 * for the derivative, its points and its angle, carries the points back, and repositions both
 * polygons. A switch hot spot at index 4 takes drag points, and its toggle reaches rfSwitched,
 * which shows or hides both polygons. Initialize must run before differentiate, Externalize or
 * Internalize, which use the polygons without null checks.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.util.Utilites;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class SlopeMeterSight extends TSightBase implements SwitchListenerSight {
    /**
     * Text drawn by Show; differentiate replaces it with the formatted value and unit.
     */
    String label = "undefined";
    /**
     * The value "default" keeps the graph's differential unit; any other value replaces that unit
     * in the label.
     */
    String unitsLabel = "default";
    Font font = new Font("arial", Font.BOLD | Font.ITALIC, 10);

    PolygonGraphObject pointer;
    PolygonGraphObject slope;

    public SlopeMeterSight(TElementBase parent) {
        super(parent);
    }

    public boolean Contains(Point point) {
        Rectangle r = getRoughRect();
        return r.contains(point);
    }

/**
 *  differentiate returns derivative in the coordinates of parents graph
 *  and also sets parameters of the PolygonGraphObjects slope and pointer
 */
    public  double differentiate() {
        // Uses the sight for the simulator's current sight mode, whereas setRefPoint always reads
        // sight 0.
        TGraphSight gsight = (TGraphSight) (parent.getElParent().
                getSight(SimInfo.simulator.sightMode));
        Point a = new Point(0, 0);

        // The local origin goes through this sight's globalRestore and then the graph's
        // globalPrepare, so a.x is the meter's x in the graph sight's frame.
        globalRestore(a);
        gsight.globalPrepare(a);

    // derivative value, slope and pointer points, slope angle
        double[] diff = gsight.differentiate(a.x);

        String diffUnit = ((TGraphElement) parent.getElParent()).
                          getDifferentialUnit();

        if (!unitsLabel.equals("default"))
            diffUnit = unitsLabel;

        int precision = ((TGraphElement) parent.getElParent()).precision.getValue();
        // Precision is doubled, so a graph precision of 2 formats the value with 4.
        label = "" + Utilites.convert(diff[ 0], precision * 2);
        label += " " + diffUnit;

        // Index 1 and 2 hold the tangent point, 3 and 4 the pointer point; rounding turns 12.6
        // into 13.
        Point slopePoint = new Point((int) Math.round(diff[ 1]),
                                     (int) Math.round(diff[ 2]));
        Point pointerPoint = new Point((int) Math.round(diff[ 3]),
                                       (int) Math.round(diff[ 4]));

        // Reverses the earlier conversion: the graph frame goes to global coordinates and then
        // into this sight's frame, where its child polygons live.
        gsight.globalRestore(pointerPoint);
        gsight.globalRestore(slopePoint);

        globalPrepare(pointerPoint);
        globalPrepare(slopePoint);

        slope.setRefPoint(slopePoint.x, slopePoint.y);
        // Converts degrees to radians, so 45 becomes about 0.785.
        slope.setAngle(diff[ 5] * Math.PI / 180);

        slope.becameLine(100, 3);
        pointer.setRefPoint(pointerPoint.x, pointerPoint.y);
        pointer.setAngle(Math.PI / 2);

        // Vertical line whose length is twice the y gap; pointer y 10 and tangent y -20 give 60.
        pointer.becameLine(2 * (pointerPoint.y - slopePoint.y), 2);

        slope.setRedrawFlag(true);
        pointer.setRedrawFlag(true);
        setRedrawFlagForAll();

        return diff[ 0];
    }

    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        srm.saveField("showslope", slope.show);
        srm.saveField("showpointer", pointer.show);
    }

    public void fillHotSpotsVector() {
        // Four corner hot spots, indices 0 to 3, positioned by placeHotSpots.
        for (int i=0; i<4; i++) {
            TWholeOpRegion opRegion = new TWholeOpRegion(0);
            THotSpot hs = new THotSpot(true, opRegion, "_hs" + i);
            addHotSpot(hs);
        }
        // Must be added fifth: moveHotSpot, placeHotSpots and unhideSlopes fetch it at index 4.
        SwitchHotSpot shs = new SwitchHotSpot(false, new TWholeOpRegion(0),
                "radio");
        shs.setStatus(2);
        addHotSpot(shs);
    }

    public Rectangle getRoughRect() {
        // The box is 120 wide, centred on the reference point, and extends 40 down from it.
        return new Rectangle(-60, 0, 120, 40);
    }

    public void hideSlopes() {
        if (slope != null)
            slope.toShow(false);
        if (pointer != null)
            pointer.toShow(false);
    }

    public void Initialize() {
        pointer = new PolygonGraphObject(SimInfo, new Point(0, 0));
        slope = new PolygonGraphObject(SimInfo, new Point(0, 0));
        slope.becameLine(20, 2);
        slope.color = Color.red;
        slope.boundsColor = Color.red;
        pointer.color = Color.green;
        pointer.boundsColor = Color.green;
        slope.toShow(false);
        pointer.toShow(false);

        // The polygons are configured before super.Initialize and attached as children after it.
        super.Initialize();

        pointer.gParent = this;
        slope.gParent = this;

        addGChild(pointer);
        addGChild(slope);

        // Only a non-default parent is placed on screen; setUnitsLabel applies the same check.
        if (!parent.isDefault()) {
            putOnScreen();
        }

    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        // When a key is absent, the polygon's current show flag is kept.
        boolean showslope = srm.getBoolean("showslope", slope.show);
        boolean showpointer = srm.getBoolean("showpointer", pointer.show);
        slope.toShow(showslope);
        pointer.toShow(showpointer);
    }

    public boolean moveHotSpot(int index, Point point) {
        // Ignores which hot spot moved; every drag point goes to the switch, which only decides
        // whether release will toggle it.
        SwitchHotSpot shs = (SwitchHotSpot) getHotSpot(4);
        shs.analize(point);
        return true;
    }

    public void placeHotSpots() {
        Rectangle r = getRoughRect();
        getHotSpot(0).setRefPoint(r.x, r.y);
        getHotSpot(1).setRefPoint(r.x + r.width, r.y);
        getHotSpot(2).setRefPoint(r.x + r.width, r.y + r.height);
        getHotSpot(3).setRefPoint(r.x, r.y + r.height);
        // The midpoint of the rough rectangle's right edge.
        getHotSpot(4).setRefPoint(60, 20);
    }

    public void rfEndMoving() {
        differentiate();
    }

    /**  if connection was made */
    public void rfSwitched(boolean isOn) {
        // The null checks let this run before Initialize has created the polygons.
        if (slope != null)
            slope.toShow(isOn);
        if (pointer != null)
            pointer.toShow(isOn);
    }

    public void setRefPoint(int x, int y) {
        TGraphSight sight = (TGraphSight) parent.getElParent().
                            getSight(0);

        Rectangle r = sight.graphRect;

        // keep x within the graph area and pin y to the bottom of the graph
        if (x < r.x)
            x = r.x;
        if (x > r.x + r.width)
            x = r.x + r.width;
        // Any y passed in is discarded; a graph rough rectangle at y 10 with height 200 gives y
        // 210.
        y = sight.roughRect.y + sight.roughRect.height;

        super.setRefPoint(x, y);
        // Exceptions are swallowed, so the new position is kept even if differentiate fails.
        try {
            differentiate();
        } catch (Exception ignored) {
        }
    }

    public void setUnitsLabel(String unitsLabel) {
        this.unitsLabel = unitsLabel;
        if (!parent.isDefault()) {
            differentiate();
        }
    }

    protected void Show(Graphics g) {
        Rectangle r = getRoughRect();

        g.setColor(Color.white);

        // The rounded box spans y 13 to 39 of the 40-high rectangle; the line above joins the
        // reference point to its top.
        g.fillRoundRect(r.x, r.height / 3, r.width, 2 * r.height / 3, 15, 15);
        g.setColor(Color.red);

        g.drawRoundRect(r.x, r.height / 3, r.width, 2 * r.height / 3, 15, 15);
        g.drawLine(0, 0, 0, r.height / 3);

        g.setColor(Color.black);
        g.fillRect(-50, 18, 100, 15);
        g.setColor(Color.red);
        g.drawRect(-50, 18, 100, 15);
        g.setColor(Color.green);
        g.setFont(font);
        // Subtracting half the text width centres the label on x 0 inside the black strip from y
        // 18 to 33.
        g.drawString(label, -g.getFontMetrics().stringWidth(label) / 2, 30);
    }

    public void unhideSlopes() {
        // Unlike hideSlopes, visibility is restored from the switch's current state.
        SwitchHotSpot shs = (SwitchHotSpot) (getHotSpot(4));

        if (slope != null)
            slope.toShow(shs.isOn);
        if (pointer != null)
            pointer.toShow(shs.isOn);
    }

}
