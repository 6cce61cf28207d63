/*
 * Draws and hit-tests the evaporation simulator's root area, whose bounds getRoughRect reads from
 * the application's root rectangle for both Contains and Show.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Root Sight class
 */
public class TSimEvapRootSight extends TSightBase {
    public TSimEvapRootSight(TElementBase _parent) {
        super(_parent);
    }

    public boolean Contains(Point point) {
        if (isHidden()) return false;
        Rectangle rect = getRoughRect();
        // Edges are inclusive: with x=10 and width=100, any x from 10 to 110 counts as inside.
        if (point.x >= rect.x && point.x <= rect.x + rect.width && point.y >= rect.y &&
                point.y <= rect.y + rect.height) return true;
        return false;
    }

    protected Rectangle getRoughRect() {
        Rectangle r = ((SpmSimApp) SimInfo.applet).getRootRect();
        // Returning a new Rectangle keeps callers from changing the application's rectangle.
        return new Rectangle(r.x, r.y, r.width, r.height);
    }

    public void Initialize() {
        super.Initialize();
        // Default elements are initialized but not put on screen.
        if (!parent.isDefault())
            putOnScreen();
    }

    protected void Show(Graphics gc) {
        Rectangle r = getRoughRect();
        gc.setColor(Color.blue);
        gc.drawRect(r.x, r.y, r.width, r.height);
    }
}
