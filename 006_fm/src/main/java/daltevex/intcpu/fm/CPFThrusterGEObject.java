/*
 * Draws the thrust arrow for a CPF body, with a length set by setForceAbsValue, from the body's
 * origin along the negated body angle. Show draws only when the body moves in a circular path on a
 * circle trajectory, the arrow flag is set and the simulator is not stopped. The object never
 * reports a hit and sits at a very high global level.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Color;
import java.awt.Rectangle;

public class CPFThrusterGEObject extends daltevex.intcpu.cs.GEGraphObjectBase {

    protected CPFBody body = null;
    protected Rectangle rect = new Rectangle(-50, -50, 100, 100);
    protected double value = 0;
    protected boolean showArrow = false;

    public CPFThrusterGEObject(SimInfoCLASS SimInfo, CPFBody body) {
        super();
        this.SimInfo = SimInfo;
        this.body = body;
    }

    public boolean Contains(java.awt.Point _point) {
        return false;
    }

    public double getGlobalLevel() {
        return 99999;
    }

    public Rectangle getRoughRect() {
        java.awt.Polygon p = new java.awt.Polygon();
        return new java.awt.Rectangle(rect);
    }

    public void setForceAbsValue(double value) {
        this.value = value;
        java.awt.Polygon p = new java.awt.Polygon();
        int val = (int) (value + 0.5);
        // Rounds the magnitude to the nearest int and centers a square of that half-size on the
        // origin; for example 12.6 gives val 13 and a 26 by 26 square from (-13,-13), which
        // getRoughRect returns a copy of.
        rect = new Rectangle(-val, -val, 2 * val, 2 * val);
        setRedrawFlagForAll();
    }

    public void Show(java.awt.Graphics gc) {
        if (!body.isMovingInACircularPath()) {
            return;
        }
        if (!body.isCircleTraectory()) {
            return;
        }
        double sin = Math.sin(-body.getAngle());
        double cos = Math.cos(-body.getAngle());
        if (showArrow) {
            if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) {
                gc.setColor(Color.black);
                // The endpoint is value times (-cos(-angle), sin(-angle)), so the arrow is value
                // pixels long.
                GraphAccess.drawThinArrow(gc, 0, 0, (int) (-value * cos), (int) (value * sin));
            }
        }
    }

    public void showArrow(boolean b) {
        showArrow = b;
    }
}
