/*
 * Draws the bulb image centred on its reference point and, while a nonzero discharge is set, a
 * yellow bar over it whose width and offset show the charge. setDisCharge and a one-shot thread
 * started from Show share disCharge under disChargeLock; the thread clears the value after about a
 * second and requests a redraw. Placement comes from the element's getPosition with a fixed offset
 * of (0, -40).
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;

public class TNeonBulbSight extends TENMSightBase {
  Image image;
  private int xx = 0;
  private int yy = -40;
  /**
   * Kept as a Double object so the clearing thread can compare by reference against the exact
   * value it was started for.
   */
  protected Double disCharge = new Double(0.0);
  private final Object disChargeLock = new Object();

  public TNeonBulbSight(TElementBase _parent) {
    super(_parent);
    image = SimInfo.getImage("bulb.gif");
  }

  protected void fillHotSpotsVector() {
    super.fillHotSpotsVector();
  }

  public Point getCorrectRefPoint(int x, int y) {
    Point pos = ((TNeonBulbElement)this.parent).getPosition(x, y);
    // For example, a parent position of (100, 200) gives a reference point of (100, 160).
    return new Point(pos.x + xx, pos.y + yy);
  }

  protected Rectangle getRoughRect() {
    // Bounds are centred on the origin, matching where Show draws the image.
    return new Rectangle(-image.getWidth(null) / 2, -image.getHeight(null) / 2, image.getWidth(null), image.getHeight(null));
  }

  protected void placeHotSpots() {
    super.placeHotSpots();

  }

  public void sensorPressed() {
  }

  public void setDisCharge(double charge) {
    synchronized (disChargeLock) {
      // A zero never overwrites a nonzero value, so a flash lasts until the timer thread clears
      // it, while any nonzero value replaces the current one.
      if (charge == 0.0 && disCharge.doubleValue() != 0.0) return;
      disCharge = new Double(charge);
    }
  }

  public void setSensorRefPoint() {
  }


  protected void Show(Graphics gc) {
    setSensorRefPoint();

    gc.drawImage(image, -image.getWidth(null) / 2, -image.getHeight(null) / 2, null);
    // Read once into a local so the drawing and the timer thread work from the same snapshot.
    final Double shown = disCharge;
    double dis = shown.doubleValue();
    if (dis != 0.0) {
      int lightWidth = 1;
      // For example, |dis| of 60 gives width 3, 30 gives 2, and 10 gives 1; the bar is 3 ×
      // lightWidth wide and 15 high, starting at y -10.
      if (Math.abs(dis) > 50.0) {
        lightWidth = 3;
      } else if (Math.abs(dis) > 20.0) {
        lightWidth = 2;
       };
      // The bar shifts 2 px right for positive charge and left for negative, mirrored when the
      // bulb is on side 2.
      int hx = -2;
      if (dis > 0.0) hx = 2;
      if ( ((TNeonBulbElement)this.parent).getSide() == 2) {
        hx = -hx;
      }
      gc.setColor(new Color(255, 255, 0));
      gc.fillRect(-1 * lightWidth + hx, -10, 3 * lightWidth, 15);

      // Every repaint with a nonzero value starts another thread, but threads compare against
      // their snapshot, so only those still holding the current value can clear it.
      if (dis != 0.0) {
        // Clear the flash after a second and repaint
        Thread mth = new Thread() {
          // The wait happens outside the lock; only the flash this thread was started for is
          // cleared, so a newer discharge is left showing.
          public void run() {
            try { Thread.sleep(1000L); } catch (InterruptedException e) {
              System.out.println( "Interrupted!!!!!");
            }
            ;
            synchronized (disChargeLock) {
              if (disCharge != shown) return;
              disCharge = new Double(0.0);
              ( (GEGraphObjectBase) TNeonBulbSight.this).setRedrawFlag(true);
            }
          }
        };
        mth.start();
      }
    }
  }

  /**
   * Draws |charge|/20 + 2 parallel lines, red for positive and blue for negative, stepping right
   * for side 2, left for 3, down for 0, and up for 1. A charge of 45 gives four lines, and 0 draws
   * nothing.
   */
  protected void showSegment(Graphics gc, int x1, int y1, int x2, int y2, int side, double charge) {
    gc.setColor(Color.black);
    if (charge == 0.0)  return;
    if (charge > 0.0) gc.setColor( Color.red);
    else if (charge < 0.0) gc.setColor( Color.blue);
    for (int i = 0; i <= Math.abs( (int) charge) / 20 + 1; i++) {
      if (side == 2) gc.drawLine(x1 + i, y1, x2 + i, y2);
      else if (side == 3) gc.drawLine(x1 - i, y1, x2 - i, y2);
      if (side == 0) gc.drawLine(x1, y1 + i, x2, y2 + i);
      else if (side == 1) gc.drawLine(x1, y1 - i, x2, y2 - i);
    }
  }

}
