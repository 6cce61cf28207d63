/*
 * A hot spot drawn as a small black dot inside a ring of radius 4 around its origin, or not drawn
 * at all when hidden.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ESHotSpot extends THotSpot {
    public ESHotSpot(boolean _isHidden,
                     TOperationRegion or,
                     String uName) {
        super(_isHidden, or, uName);
    }

    /**
     * Accepts points whose x and y are each from -4 to 8 inclusive. Example: (6, 0) is inside and
     * (-5, 0) is not.
     */
    protected boolean Contains(Point _point) {
        if (_point.x >= -4 && _point.x <= 8) {
            if (_point.y >= -4 && _point.y <= 8)
                return true;
            else
                return false;
        } else
            return false;
    }//of Contains method

    /**
     * An 8-by-8 rectangle from (-4, -4), covering the ring.
     */
    protected Rectangle getRoughRect() {
        return new Rectangle(-4, -4, 8, 8);
    }

    /**
     * Shows element's graphical interpretation in Graph context
     *
     * @param gc Graph context
     */
    protected void Show(Graphics gc) {
        if (isHidden()) return;
        gc.setColor(Color.black);
        gc.fillOval(-2, -2, 4, 4);
        gc.drawOval(-4, -4, 8, 8);
    }
}
