/*
 * Builds a triangular, non-optical polygon around a reference point. Every edge gets the same
 * outer and inner segment types and refractive indices, and setRefIndex later overwrites the index
 * on all boundary segments at once.
 */
package daltevex.intcpu.lnc.library;

import daltevex.intcpu.engine.lnc.NonOpticalObject;

public class TrPrism
    extends RotatablePolygonObject {
    public TrPrism(int refX, int refY, int width, int height, int typeOut,
                   int typeIn,
                   double refIndexOut, double refIndexIn, boolean
                   isConstantRefIndex) {
        super(refX, refY);
        int[] xa = new int[4];
        int[] ya = new int[4];
        int[] type1 = new int[4];
        int[] type2 = new int[4];
        double[] refIndex1 = new double[4];
        double[] refIndex2 = new double[4];
        // Four vertices close the triangle: apex, bottom right, bottom left, then the apex again.
        // With width 5 and height 7, integer halving gives (0,-3), (2,3), (-2,3) and (0,-3).
        xa[0] = 0;
        ya[0] = -height / 2;
        xa[1] = width / 2;
        ya[1] = height / 2;
        xa[2] = -width / 2;
        ya[2] = height / 2;
        xa[3] = 0;
        ya[3] = -height / 2;
        for (int i = 0; i < 4; i++) {
            type1[i] = typeOut;
            type2[i] = typeIn;
            refIndex1[i] = refIndexOut;
            refIndex2[i] = refIndexIn;
        }

        setAll(xa, ya, type1, type2, refIndex1, refIndex2);
        for (int i = 1; i < bound.size(); i++) {
            ( (SimpleBoundSegmentFR) bound.elementAt(i - 1)).
                setConstantRefIndex(isConstantRefIndex);
        }
        physicalObject = new NonOpticalObject();
    }

    public void setRefIndex(double refIndex) {
        for (int i = 0; i < bound.size(); i++) {
            ( (SimpleBoundSegmentFR) bound.elementAt(i)).setRefIndex(refIndex,
                1.0);
        }
    }
}
