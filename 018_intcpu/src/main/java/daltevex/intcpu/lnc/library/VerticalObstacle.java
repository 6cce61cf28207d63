/*
 * A vertical obstacle segment centred on a point, spanning height/2 above and below it; setHeight
 * rebuilds it around the current reference point.
 */
package daltevex.intcpu.lnc.library;

public class VerticalObstacle
    extends SimpleObstacle {

    public VerticalObstacle(int x, int y, int height, double refIndex1,
                            double refIndex2) {
        super(x, y - height / 2, x, y + height / 2, 1, 1, refIndex1,
              refIndex2);
    }

    public void setHeight(int height) {
        int x = refPoint.x;
        int y = refPoint.y;
        set(x, y - height / 2, x, y + height / 2, 1, 1, refIndex1, refIndex2);
    }
}
