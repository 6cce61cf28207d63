/*
 * Sight of the root element that covers the applet's root rectangle: it answers hit tests against
 * that rectangle and outlines it in blue.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TSimIgRootSight extends TSightBase {
    public TSimIgRootSight(TElementBase _parent) {
        super(_parent);
    }

    /**
     * A hidden sight never contains a point. Both edges are inclusive, unlike Rectangle.contains:
     * for (0, 0, 100, 50), the point (100, 50) counts as inside.
     */
    public boolean Contains(Point point) {
        if (this.isHidden()) {
            return false;
        } else {
            Rectangle rect = this.getRoughRect();
            if (point.x >= rect.x && point.x <= rect.x + rect.width) {
                if (point.y >= rect.y && point.y <= rect.y + rect.height) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    protected Rectangle getRoughRect() {
        // Returns a new Rectangle, so changes callers make to the result do not reach the applet's
        // rectangle.
        Rectangle r = ((IgSimApp)this.SimInfo.applet).getRootRect();
        return new Rectangle(r.x, r.y, r.width, r.height);
    }

    public void Initialize() {
        super.Initialize();
        // Only a non-default parent puts this sight on screen.
        if (!super.parent.isDefault()) {
            this.putOnScreen();
        }

    }

    protected void Show(Graphics gc) {
        Rectangle r = this.getRoughRect();
        gc.setColor(Color.blue);
        // drawRect covers width + 1 by height + 1 pixels, matching the inclusive edges in
        // Contains.
        gc.drawRect(r.x, r.y, r.width, r.height);
    }
}
