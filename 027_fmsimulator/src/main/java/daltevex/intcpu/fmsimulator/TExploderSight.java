package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TRotatableSight;

/**
 * Draws the exploder: a compressed spring between two plates, turned about the ref point. The two
 * bodies sit 24 pixels from the centre on either side along the exploder's angle (see
 * TExploder.placeBody).
 */
public class TExploderSight extends TRotatableSight
{
    /** Outline of the unrotated exploder: plates at x = -14 and x = 14 joined by a zigzag spring. */
    protected int[] xs = {-14, -12, -12, -8, -4, 0, 4, 8, 12, 12, 14, 14, 12, 12, 8, 4, 0, -4, -8, -12, -12, -14};
    /**
     * Both arrays have 22 entries and pair up index by index, so a new point must go into both at
     * the same position.
     */
    protected int[] ys = {-10, -10, -1, -5, 3, -5, 3, -5, -1, -10, -10, 10, 10, 1, 5, -3, 5, -3, 5, 1, 10, 10};
    /** The rotated outline that is drawn. */
    protected Polygon rotated;

    public TExploderSight(TElementBase parent)
    {
        super(parent);
        // The unrotated outline is used until the first rotate call.
        rotated = new Polygon(xs, ys, xs.length);
    }

    public boolean Contains(Point point)
    {
        // The hit test uses the bounding box of the rotated outline, so points in its empty
        // corners also count as hits.
        return rotated.getBounds().contains(point);
    }

    public Rectangle getRoughRect()
    {
        // The fixed box holds the outline at any angle: its farthest point, (14, 10), is only
        // about 17 pixels from the ref point.
        return new Rectangle(-25, -25, 50, 50);
    }

    public void Initialize()
    {
        super.Initialize();
        if (!parent.isDefault())
        {
            putOnScreen();
        }
    }

    /** The size does not change. */
    public void rescale(double kx, double ky)
    {
    }

    public void rfEndRotating()
    {
        // Setting the point again lets a Track snap the exploder after a turn.
        setRefPoint(getRefPoint());
    }

    /**
     * Turns the outline to the absolute angle delta (radians, screen y down), puts the bodies on
     * the new axis and writes the counterclockwise angle in degrees back to Direction.
     */
    public void rotate(double delta)
    {
        super.rotate(delta);
        // The outline is rebuilt from xs and ys each time, so the turn is absolute and rounding
        // does not build up over many turns.
        rotated = new Polygon(xs, ys, xs.length);
        rotatePolygon(rotated, delta);
        ((TExploder) parent).placeBody();
        // Example: delta = -PI/2 gives 90 degrees. The loops bring the result into 0 to 360, and
        // 360 itself is kept.
        double deg = -180 * delta / Math.PI;
        while (deg < 0) deg += 360;
        while (deg > 360) deg -= 360;
        ((TExploder) parent).Direction.setValue(deg);
        setRedrawFlagForAll();
    }

    public void setRefPoint(int x, int y)
    {
        // Inside a Track, the track decides where the exploder may go, and the sight moves to the
        // point it returns.
        if (parent.getElParent() instanceof Track)
        {
            Point p = ((Track) parent.getElParent()).rfExploderDragged((TExploder) parent, x, y);
            super.setRefPoint(p.x, p.y);
        }
        else
        {
            super.setRefPoint(x, y);
        }
    }

    protected void Show(Graphics g)
    {
        g.setColor(Color.lightGray);
        g.fillPolygon(rotated);
        g.setColor(Color.black);
        g.drawPolygon(rotated);
    }

    public void TranslateAndRedrawAll(Point shift)
    {
        Point point = getRefPoint();
        point.translate(shift.x, shift.y);
        setRefPoint(point);
        setRedrawFlagForAll();
    }
}
