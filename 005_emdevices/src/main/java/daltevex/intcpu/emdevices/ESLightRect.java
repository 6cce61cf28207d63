/*
 * Draws a yellow outline around one terminal's rectangle, which updateRect copies from the
 * element's sight for the current sight mode. Contains always returns false, and the level is
 * fixed at 10000.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ESLightRect extends GEGraphObjectBase {
    private int x, y, width, height;

    public ESLightRect(SimInfoCLASS SimInfo) {
        this.SimInfo = SimInfo;
    }

    public boolean Contains(Point _point) {
        return false;
    }

    public double getGlobalLevel() {
        return 10000.0;
    }

    public Rectangle getRoughRect() {
        return new Rectangle(x, y, width, height);
    }

    public void Show(Graphics gc) {
        gc.setColor(Color.yellow);
        gc.drawRect(x, y, width, height);
    }

    /**
     * Copies the terminal's global rectangle field by field while holding the lock; Show and
     * getRoughRect then use the new bounds.
     */
    public synchronized void updateRect(ESTerminal term) {
        Rectangle
                r = ((ESSightBase) term.element.getSight(SimInfo.simulator.sightMode)).
                globalGetTerminal(term.serialNumber);
        x = r.x;
        y = r.y;
        width = r.width;
        height = r.height;
    }


}
