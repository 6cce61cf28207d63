/*
 * Draws a protractor gauge: a 60-pixel circle centred on the sight's origin with cross hairs, and
 * two arm ends, red and blue, each joined to the centre by a line of its colour.
 * fillHotSpotsVector places the arm ends. moveHotSpot flags the sight for redraw when an end
 * moves. Show reads both arm positions back through getAngle and prints the whole-degree angle in
 * a small box inside the circle. moveOnTop lifts the sight and its arm ends above every object
 * under the simulator root's first sight.
 */
package daltevex.intcpu.measure;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TCircleOperationRegion;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.math.DoubleVector;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ProtractorSight extends TSightBase {
    protected static final Font readoutFont = new Font("serif", 0, 10);
    protected static final Color readoutBackgoundColor = Color.lightGray;
    protected static final Color readoutTextColor = new Color(0, 0, 50);
    /**
     * Circle bounds in the sight's own coordinates: centre (0,0), radius 30; the hit test, arm
     * start points and readout box are all derived from it.
     */
    protected static final Rectangle rect = new Rectangle(-30, -30, 60, 60);

    protected THotSpot redHotSpot;
    protected THotSpot blueHotSpot;

    public ProtractorSight(TElementBase parent) {
        super(parent);
    }

    public boolean Contains(Point p) {
        // Strict hit test against the circle: rect.x squared is 900, the radius squared, so
        // (20,20) with 800 hits while (30,0) on the rim misses.
        return p.x * p.x + p.y * p.y < rect.x * rect.x;
    }

    protected void fillHotSpotsVector() {
        // The red arm end's operation region is a circle around the origin with radius rect.width
        // / 2 = 30; it paints as a 6-pixel dot centred on its reference point.
        redHotSpot = new THotSpot(true, new TCircleOperationRegion(0, 0, rect.width / 2), "redHotSpot") {
            protected void Show(Graphics gc) {
                if (isHidden()) return;
                gc.setColor(Color.red);
                gc.fillOval(-3, -3, 6, 6);
            }

            protected Rectangle getRoughRect() {
                return new Rectangle(-3, -3, 6, 6);
            }
        };
        redHotSpot.setStatus(0);
        // Starts at (30, 0), where the horizontal axis meets the right edge of the circle.
        redHotSpot.setRefPoint(rect.x + rect.width, rect.y + rect.height / 2);
        addHotSpot(redHotSpot);

        blueHotSpot = new THotSpot(true, new TCircleOperationRegion(0, 0, rect.width / 2), "blueHotSpot") {
            protected void Show(Graphics gc) {
                if (isHidden()) return;
                gc.setColor(Color.blue);
                gc.fillOval(-3, -3, 6, 6);
            }

            protected Rectangle getRoughRect() {
                return new Rectangle(-3, -3, 6, 6);
            }
        };
        blueHotSpot.setStatus(0);
        // Starts at (0, -30), the top of the circle, so the two arms begin 90 degrees apart.
        blueHotSpot.setRefPoint(rect.x + rect.width / 2, rect.y);
        addHotSpot(blueHotSpot);
    }

    public double getAngle() {
        Point refPoint = redHotSpot.getRefPoint();
        // rect.y + rect.height / 2 is -30 + 30 = 0, so each vector is the reference point with x
        // negated; mirroring both arms leaves the angle between them unchanged. Initially red
        // (-30,0) and blue (0,-30) give a cosine of 0, and acos gives pi/2, that is 90 degrees.
        DoubleVector redVector = new DoubleVector(-refPoint.x, refPoint.y - rect.y - rect.height / 2);
        refPoint = blueHotSpot.getRefPoint();
        DoubleVector blueVector = new DoubleVector(-refPoint.x, refPoint.y - rect.y - rect.height / 2);

        // angle between the two arms, in degrees
        return 180 * Math.acos(redVector.cos(blueVector)) / Math.PI;
    }

    // highest global level found in the given object's subtree
    private static double getMaxGlobalLevel(GEGraphObjectBase geObject) {
        double maxZLevel = geObject.getGlobalLevel();
        // Depth-first walk: a node with no children returns its own level; any other node returns
        // the largest of its own level and its descendants' levels.
        for (int i = 0; i < geObject.gChildren.size(); i++) {
            double childLevel = getMaxGlobalLevel((GEGraphObjectBase) geObject.gChildren.elementAt(i));
            maxZLevel = maxZLevel < childLevel ? childLevel : maxZLevel;
        }
        return maxZLevel;
    }

    public Rectangle getRoughRect() {
        return new Rectangle(rect);
    }

    public void Initialize() {
        super.Initialize();
    }

    public boolean moveHotSpot(int index, Point mp) {
        // The flag is raised before delegating, so the arms and the angle readout repaint whatever
        // the base move returns.
        setRedrawFlag(true);
        return super.moveHotSpot(index, mp);
    }


    public void moveOnTop() {
        // The new level is one above the highest level in the tree, and the hot spots go 0.1
        // higher still so the arm ends stay above the protractor body.
        double newGlobalLevel = getMaxGlobalLevel(SimInfo.simulator.rootElement.getSight(0)) + 1;
        setGlobalLevel(newGlobalLevel);
        for (int i = 0; i < hotSpots.size(); i++) {
            getHotSpot(i).setGlobalLevel(newGlobalLevel + 0.1);
            getHotSpot(i).setRedrawFlag(true);
        }
        setRedrawFlag(true);
    }

    protected void Show(Graphics g) {
        g.setColor(Color.black);
        //Show circle
        g.drawOval(rect.x, rect.y, rect.width, rect.height);
        //Show crossing line
        g.setColor(Color.darkGray);

        // Vertical cross hair, then horizontal, each spanning the full diameter through the
        // centre.
        g.drawLine(rect.x + rect.width / 2, rect.y, rect.x + rect.width / 2, rect.y + rect.height);
        g.drawLine(rect.x, rect.y + rect.height / 2, rect.x + rect.width, rect.y + rect.height / 2);

        //Show red line
        Point redHotSpotRefPoint = redHotSpot.getRefPoint();
        g.setColor(Color.red);
        g.drawLine(0, 0, redHotSpotRefPoint.x, redHotSpotRefPoint.y);
        //Show blue line
        Point blueHotSpotRefPoint = blueHotSpot.getRefPoint();
        g.setColor(Color.blue);
        g.drawLine(0, 0, blueHotSpotRefPoint.x, blueHotSpotRefPoint.y);

        //Show readout;
        String readout = "" + (int) getAngle();
        // The readout above is the angle truncated to whole degrees, so 89.7 shows as 89; its
        // pixel width sizes the box.
        int readoutWidth = g.getFontMetrics().stringWidth(readout);
        // The box is centred on the vertical axis, with its bottom a third of the way down the
        // circle. With the 10-point font, y = -30 + 20 - 10 - 1 = -21 and the height is 11. The
        // box is 3 pixels wider than the text.
        Rectangle rrect = new Rectangle(rect.x + rect.width / 2 - readoutWidth / 2 - 1, rect.y + rect.height / 3 - readoutFont.getSize() - 1, readoutWidth + 3, readoutFont.getSize() + 1);
        g.setColor(readoutBackgoundColor);
        g.fillRect(rrect.x, rrect.y, rrect.width, rrect.height);
        g.setColor(Color.black);
        g.drawRect(rrect.x, rrect.y, rrect.width, rrect.height);
        g.setFont(readoutFont);
        g.setColor(readoutTextColor);
        // The baseline sits one pixel above the box bottom, with 2 pixels of left padding.
        g.drawString(readout, rrect.x + 2, rrect.y + rrect.height - 1);
    }

}
