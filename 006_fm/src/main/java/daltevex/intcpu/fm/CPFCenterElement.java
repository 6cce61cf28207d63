package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Centre of a central (thrusting) force. Its body (a CPFBody placed on it) either runs round the
 * centre on a circle, pulled by a steady central force, or along a polygon of propNumberOfSides
 * sides, turned at each corner by a short burst of the force lasting propDuration seconds; with
 * two sides the body goes back and forth along a line. The centre is drawn as a green dot with
 * the path of its body.
 */
public class CPFCenterElement extends TElementBase {

    /**
     * The body walks a circle when this holds CIRCLE, otherwise a polygon of propNumberOfSides
     * sides.
     */
    public TBoolswitchProperty propTrajectory;
    public TIntegerProperty propNumberOfSides;
    public TDoubleProperty propDuration;
    public TBoolswitchProperty propDirection;
    public TBoolsetProperty propManualControl;

    protected String CIRCLE, POLYGON, CLOCKWISE, COUNTERCLOCKWISE;

    protected CPFBody body = null;

    public CPFCenterElement(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);
        Resources r = (Resources) SimInfo;
        CIRCLE = r.getResource("Circle_90");
        POLYGON = r.getResource("Polygon_91");
        CLOCKWISE = r.getResource("Clockwise_92");
        COUNTERCLOCKWISE = r.getResource("Counterclockwise_93");
        Vector v = new Vector();
        v.addElement(CIRCLE);
        v.addElement(POLYGON);
        propTrajectory = new TBoolswitchProperty(this, r.getResource("Trajectory_94"), "trajectory", CIRCLE, v);
        propNumberOfSides = new TIntegerProperty(this, r.getResource("Number_of_sides_95"), "sides", 2, 20, 1, 4);
        propDuration = new TDoubleProperty(this, r.getResource("Burst_duration,_s_96"), "burst", 0.01, 1.0, 0.01, 0.1);
        v = new Vector();
        v.addElement(COUNTERCLOCKWISE);
        v.addElement(CLOCKWISE);
        propDirection = new TBoolswitchProperty(this, r.getResource("Direction_97"), "cpfdirection", COUNTERCLOCKWISE, v);
        v = new Vector();
        v.addElement(r.getResource("Manual_control_(space_bar)_98"));
        // A single-entry flag set; rfPropertiesChanged reads it back as getValue()[0].
        propManualControl = new TBoolsetProperty(this, "", "manual", new boolean[] {false}, v);
    }

    public TElementBase clone(TElementBase parent) {
        return new CPFCenterElement(SimInfo, parent);
    }

    protected void fillParentTypesVector() {
        addParentType(SimInfo.simulator.rootElement.getClass().getName());
    }

    protected void fillSightVector() {
        addSight(new CenterSight(this));
    }

    public CPFBody getBody() {
        return body;
    }

    public String getHumanName() {
        return ((Resources) SimInfo).getResource("Central_Thrusting_Force_47");
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault())
            setUniqueName("CentralForce");
    }

    public boolean isCircle() {
        return propTrajectory.getValue().equals(CIRCLE);
    }

    public boolean isSelectable() {
        return true;
    }

    /** Distance from the centre to the body, in pixels. */
    public double getRadius() {
        if (body == null)
            return 0;
        // The body's reference point is taken as an offset from the centre: (30, 40) gives a
        // radius of 50.
        Point p = ((TGraphObjectBase) body.getCurrentSight()).getRefPoint();
        return Math.sqrt(p.x * p.x + p.y * p.y);
    }

    /** Passes the kind of path, its sides, the burst length and the direction to the body. */
    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
        // With no body placed there is nothing to pass on, so only the centre is redrawn.
        if (body == null) {
            getCurrentSight().setRedrawFlag(true);
            return;
        }
        body.setManualControlMode(propManualControl.getValue()[0]);
        body.setClockwise(propDirection.getValue().equals(CLOCKWISE));
        // A circle is passed 0 sides, the same value CPFSight keeps for a circle.
        body.setCircleTraectory(isCircle(), isCircle() ? 0 : propNumberOfSides.getValue(),
                propDuration.getValue(), getRadius());
        body.update();
        body.updatePath();
        getCurrentSight().setRedrawFlag(true);
    }

    public void setBody(CPFBody body) {
        this.body = body;
    }

    /** The body worked out its direction from its velocity: the property follows it. */
    public void updateDirection(boolean isClockwise) {
        propDirection.setValue(isClockwise ? CLOCKWISE : COUNTERCLOCKWISE);
        getCurrentSight().setRedrawFlag(true);
    }

    /**
     * Green dot at the centre with the circle or polygon the body runs along.
     */
    static class CenterSight extends TSightBase {
        protected ForceCenterGEObject dot;

        CenterSight(TElementBase parent) {
            super(parent);
        }

        protected boolean Contains(Point p) {
            // Only an 11 by 11 pixel square round the centre responds to the pointer.
            return Math.abs(p.x) <= 5 && Math.abs(p.y) <= 5;
        }

        protected Rectangle getRoughRect() {
            CPFCenterElement c = (CPFCenterElement) parent;
            // A circle needs 1.5 times the radius plus an 8 pixel margin: radius 100 gives r =
            // 158, a 316 pixel box.
            int r = (int) Math.ceil(c.getRadius() * 1.5) + 8;
            if (c.body != null && !c.isCircle())
                r = (int) Math.ceil(pathRadius(c)) + 8;
            return new Rectangle(-r, -r, 2 * r, 2 * r);
        }

        /** Distance from the centre to the corners of the path. */
        static double pathRadius(CPFCenterElement c) {
            // The body sits at the middle of a side, so r is the distance to a side and the
            // corners lie at r / cos(PI / n): a square with r = 100 has corners at about 141.
            int n = c.propNumberOfSides.getValue();
            // With two sides the path is a line of length 2r through the body, whose ends lie r *
            // sqrt(2) away.
            if (n <= 2)
                return c.getRadius() * Math.sqrt(2);
            return c.getRadius() / Math.cos(Math.PI / n);
        }

        public void Initialize() {
            super.Initialize();
            // The default element gets no dot or screen presence.
            if (parent.isDefault())
                return;
            dot = new ForceCenterGEObject(SimInfo);
            dot.gParent = this;
            addGChild(dot);
            putOnScreen();
            dot.putOnScreen();
        }

        protected void Show(Graphics g) {
            CPFCenterElement c = (CPFCenterElement) parent;
            if (c.body == null)
                return;
            double r = c.getRadius();
            g.setColor(Color.lightGray);
            if (c.isCircle()) {
                int ir = (int) Math.round(r);
                g.drawOval(-ir, -ir, 2 * ir, 2 * ir);
                return;
            }
            int n = c.propNumberOfSides.getValue();
            // The orientation points at the middle of the side the body started on, so the path
            // stays put while the body moves along it.
            double o = ((CPFSight) c.body.getCurrentSight()).getOrientation();
            if (n <= 2) {
                // a side of length 2r through the body, square to the radius
                int x0 = (int) Math.round(r * Math.cos(o)), y0 = (int) Math.round(r * Math.sin(o));
                // (dx, dy) has length r and is square to the radius, so the line runs r either
                // side of the body's start.
                int dx = (int) Math.round(-r * Math.sin(o)), dy = (int) Math.round(r * Math.cos(o));
                g.drawLine(x0 - dx, y0 - dy, x0 + dx, y0 + dy);
                return;
            }
            double R = pathRadius(c);
            Polygon p = new Polygon();
            for (int i = 0; i < n; i++) {
                // Corners lie half a side angle either side of each side's middle: for n = 4 they
                // are at o + 45, 135, 225 and 315 degrees.
                double a = o + Math.PI / n + i * 2 * Math.PI / n;
                p.addPoint((int) Math.round(R * Math.cos(a)), (int) Math.round(R * Math.sin(a)));
            }
            g.drawPolygon(p);
        }
    }
}
