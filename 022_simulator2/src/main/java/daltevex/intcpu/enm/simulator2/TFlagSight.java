/*
 * Draws a flag as a short rod through its reference point, with a ball at one end, coloured by the
 * scope's charge in run mode. setAngle turns the element's angle into the rod's half-offset (xx,
 * yy). It then rebuilds the bounding rect and hot spots from that offset and re-places the sight,
 * whose corrected point is the scope-given position shifted by the offset.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.calculators.Rotator;

public class TFlagSight extends TENMSightBase {
    private Rectangle rect = new Rectangle(-2, -10, 2, 10); // Bounds of the flag around its reference point
    private int xx = 0;
    private int yy = 20;
    private int length = 20;

    public TFlagSight(TElementBase _parent) {
        super(_parent);
    }

    /**
     * Returns false so flags skip the drag-based scan; the point-based scan in
     * TENMSightBase.setRefPoint still runs.
     */
    public boolean collisionDetected(Point point, Point collisionPoint) {
        return false;
    }

    public Point getCorrectRefPoint(int x, int y) {
        Point pos = ((TFlagElement) parent).getPosition(x, y);
        return new Point(pos.x + xx, pos.y + yy);
    }

    protected Rectangle getRoughRect() {
        // Returns a copy because the collision scans translate the returned rect in place.
        return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }

    public void setAngle(double angle) {
        xx = Rotator.getX(length, angle);
        yy = Rotator.getY(length, angle);

        // The rect covers the rod plus 4 pixels each way; for example, xx=0 and yy=20 give (-4,
        // -24, 8, 48).
        int aXX = Math.abs(xx) + 4;
        int aYY = Math.abs(yy) + 4;
        rect = new Rectangle(-aXX, -aYY, aXX * 2, aYY * 2);
        ((GEGraphObjectBase) getHotSpot(0)).setRefPoint(rect.x - 2, rect.y - 2);
        ((GEGraphObjectBase) getHotSpot(1)).setRefPoint(rect.x + rect.width + 2, rect.y - 2);
        ((GEGraphObjectBase) getHotSpot(2)).setRefPoint(rect.x + rect.width + 2, rect.y + rect.height + 2);
        ((GEGraphObjectBase) getHotSpot(3)).setRefPoint(rect.x - 2, rect.y + rect.height + 2);

        // Re-placing the sight runs getCorrectRefPoint, so the new offset takes effect at once.
        setRefPoint(getRefPoint().x, 0);
    }

    protected void Show(Graphics gc) {
        int side = ((TFlagElement) parent).getSide();
        double charge = ((TScopeElement) parent.getElParent()).getCharge(side);
        gc.setColor(Color.black);
        // The flag stays black unless |charge| exceeds 0.5 in run mode with the scope in model
        // view; then it is red for positive charge and blue for negative.
        if (Math.abs(charge) > 0.5) {
            boolean isModelView = ((TScopeElement) parent.getElParent()).isModelView();
            if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun && isModelView) {
                if (charge > 0)
                    gc.setColor(Color.red);
                else if (charge < 0)
                    gc.setColor(Color.blue);
            }
        }

        // Draws a ball of diameter 8 centred on (-xx, -yy), then a rod three pixels wide running
        // to (xx, yy).
        gc.fillOval(-4 - xx, -4 - yy, 8, 8);
        gc.drawLine(-xx - 1, -yy, xx - 1, yy);
        gc.drawLine(-xx, -yy, xx, yy);
        gc.drawLine(-xx + 1, -yy, xx + 1, yy);
    }
}
