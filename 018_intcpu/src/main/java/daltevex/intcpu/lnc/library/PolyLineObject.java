/*
 * Obstacle whose bound is an open chain of straight segments through given points; the short
 * constructor leaves the bound empty.
 */
package daltevex.intcpu.lnc.library;

public class PolyLineObject extends Obstacle {
    public PolyLineObject(int refX, int refY) {
        super(refX, refY);
    }

    public PolyLineObject(int refX, int refY, int[] x, int[] y, int[] type1, int[] type2, double []refIndex1, double []refIndex2) {
        super(refX, refY);
        int i;

        int amount = x.length;

        // n points give n - 1 segments, with segment i taking type1[i], type2[i], refIndex1[i] and
        // refIndex2[i]; fewer than two points give none.
        for (i = 0; i < amount - 1; i++)
            bound.addElement(new SimpleBoundSegment(x[i], y[i], x[i + 1], y[i + 1], type1[i], type2[i], refIndex1[i], refIndex2[i]));
    }
}
