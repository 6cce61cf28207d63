/*
 * Draws a force as its vector sight, then marks the reference point of hot spot 0 with a 3 by 3
 * square centered on it, in the sight's color.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Graphics;
import java.awt.Point;

public class ForceSight extends VectorSight {

    public ForceSight(TElementBase _el) {
        super(_el);
    }

    public void Show(Graphics g) {
        super.Show(g);
        Point pnt = ((TGraphObjectBase) getHotSpot(0)).getRefPoint();
        g.setColor(color);
        g.fillRect(pnt.x-1, pnt.y-1, 3, 3);
    }


}
