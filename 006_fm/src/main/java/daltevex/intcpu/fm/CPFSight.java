package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/**
 * Sight of a body moved by a central force. Besides the body it knows the polygon the body runs
 * along when the force acts in short bursts: numberOfSides sides around the centre, the body
 * starting at the middle of a side. koef is how far along its side (0..1, in the direction of
 * motion) the body is, which sets the phase of the bursts (see CPThruster).
 */
public class CPFSight extends FMBodySight {

    /** 0 for a circle. */
    protected int numberOfSides = 0;
    /** Angle (radians, screen y down) of the middle of the side the body started on. */
    protected double orientation = 0;
    /**
     * 0.5 is the middle of a side, where a body stands right after the polygon is laid out.
     */
    protected double koef = 0.5;

    public CPFSight(TElementBase el) {
        super(el);
    }

    public int getNumberOfSides() {
        return numberOfSides;
    }

    public double getOrientation() {
        return orientation;
    }

    public double getKoef() {
        return koef;
    }

    /**
     * Lays the polygon out so that the body stands at the middle of a side.
     */
    public void setNumberOfSides(int numberOfSides) {
        this.numberOfSides = numberOfSides;
        // The polygon is turned to the body's current angle, which puts the body at the middle of
        // a side.
        orientation = ((CPFBody) parent).getAngle();
        updateKoef();
        redrawCenter();
    }

    /**
     * Works out koef from the angle of the body: 0.5 at the middle of a side, growing in the
     * direction the body moves.
     */
    public void updateKoef() {
        // A circle has no sides, so koef stays at the middle value.
        if (numberOfSides < 2) {
            koef = 0.5;
            return;
        }
        CPFBody body = (CPFBody) parent;
        double sideAngle = 2 * Math.PI / numberOfSides;
        // d counts sides travelled: n = 4 and an angle PI / 8 past the orientation give d = 0.25.
        double d = (body.getAngle() - orientation) / sideAngle;
        if (!body.isClockwise())
            d = -d;
        d += 0.5;
        // The floor keeps koef in [0, 1) for negative d too: d = -0.25 gives 0.75.
        koef = d - Math.floor(d);
    }

    public void rfChangeMode(int mode) {
        // A body placed anew in the stop mode starts at the middle of a side again.
        if (mode == SimInfoCLASS.modeStop)
            orientation = ((CPFBody) parent).getAngle();
        updateKoef();
        redrawCenter();
    }

    public void setRefPoint(int x, int y) {
        super.setRefPoint(x, y);
        // The centre draws the path through the body, so it is redrawn whenever the body moves.
        redrawCenter();
    }

    protected void redrawCenter() {
        TElementBase center = parent.getElParent();
        if (center != null && center.getCurrentSight() != null)
            ((GEGraphObjectBase) center.getCurrentSight()).setRedrawFlag(true);
    }
}
