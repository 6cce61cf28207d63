package daltevex.intcpu.portfolio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Self draw check mark for pockets and pages. It uses protected color for all checks.
 *
 * @see ImageCheck
 */
class SelfDrawCheck extends ImageCheck
{
    /**
     * One colour for every check of this class.
     */
    protected final static Color checkColor = new Color(28, 11, 90);
    /** Polygon for drawing the check when it is on */
    protected static Polygon onCheckPolygon = new Polygon();
    /** Polygon for drawing the check when it is off */
    protected static Polygon offCheckPolygon = new Polygon();

    static {
        // On: a downward triangle (4,4), (20,4), (12,20). Off: a right-pointing triangle. Each
        // repeats its first point to close the outline. Both polygons are static and shared by
        // every instance.
        onCheckPolygon.addPoint(4, 4);
        onCheckPolygon.addPoint(20, 4);
        onCheckPolygon.addPoint(12, 20);
        onCheckPolygon.addPoint(4, 4);

        offCheckPolygon.addPoint(4, 4);
        offCheckPolygon.addPoint(20, 12);
        offCheckPolygon.addPoint(4, 20);
        offCheckPolygon.addPoint(4, 4);
    }

    /**
     * Create the check with given state.
     */
    public SelfDrawCheck(boolean state) {
        super(state);
    }

    /**
     * Draw the check.
     *
     * @param g Graphic context to draw
     * @param stateToPaint true for "On" state, false for "Off" state
     */
    public void paintState(Graphics g, boolean stateToPaint) {
        g.setColor(checkColor);

        g.fillPolygon(stateToPaint ? onCheckPolygon : offCheckPolygon);
    }
}
