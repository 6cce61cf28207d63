/*
 * Builds a flat mirror: a vertical segment centred on (x, y), a second segment 2 units to its
 * right, and an engine Mirror. Example: x 100, y 50, height 40 give segments spanning y 30 to 70
 * at x 100 and at x 102.
 */
package daltevex.intcpu.lnc.library;

public class PlaneMirror extends SimpleObstacle {
    public PlaneMirror(int x, int y, int height) {
        super(x, y - height/2, x, y + height/2, -1, -1, 1.0, 1.0);
        physicalObject = new daltevex.intcpu.engine.lnc.Mirror(refPoint.x, refPoint.y, 1000000, height);
        bound.addElement(new SimpleBoundSegment(x + 2, y - height/2, x + 2, y + height/2, 0, 0, 1.0, 1.0));
    }

    public void setHeight(int newHeight) {
        int x = refPoint.x;
        int y = refPoint.y;

        // Rebuilds both segments around the stored refPoint; an odd height loses one unit to
        // integer division.
        super.set(x, y - newHeight/2, x, y + newHeight/2, -1, -1, 1.0, 1.0);
        ((daltevex.intcpu.engine.lnc.Mirror)physicalObject).setRadius(newHeight);
        ((SimpleBoundSegment)bound.elementAt(1)).set(x + 2, y - newHeight/2, x + 2, y + newHeight/2, 0, 0, 1.0, 1.0);
    }
}
