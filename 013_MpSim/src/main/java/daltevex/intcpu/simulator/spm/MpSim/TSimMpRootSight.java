/*
 * Treats the simulator's root area, as reported by the running SpmSimApp, as a sight that can be
 * hit-tested and drawn as a blue outline, fetching its bounds anew on every call.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TSimMpRootSight extends TSightBase {
    public TSimMpRootSight(TElementBase _parent) {
        super(_parent);
    }

    public boolean Contains(Point point) {
        if (isHidden()) {
            return false;
        } else {
            Rectangle rect = getRoughRect();
            // Both edges count as inside: with x 10 and width 100, points from x 10 through 110
            // hit.
            if (point.x >= rect.x && point.x <= rect.x + rect.width) {
                return point.y >= rect.y && point.y <= rect.y + rect.height;
            } else {
                return false;
            }
        }
    }

    protected Rectangle getRoughRect() {
        Rectangle r = ((SpmSimApp) SimInfo.applet).getRootRect();
        // Building a new Rectangle lets callers change the result without touching the app's own
        // rectangle.
        return new Rectangle(r.x, r.y, r.width, r.height);
    }

    public void Initialize() {
        super.Initialize();
        // Goes on screen only after base initialization, and only when the parent is not default.
        if (!this.parent.isDefault()) {
            putOnScreen();
        }
    }

    protected void Show(Graphics gc) {
        Rectangle r = getRoughRect();
        gc.setColor(Color.blue);
        gc.drawRect(r.x, r.y, r.width, r.height);
    }
}
