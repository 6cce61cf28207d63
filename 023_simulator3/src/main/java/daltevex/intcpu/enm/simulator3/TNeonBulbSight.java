/*
 * Draws the bulb image centred on the sight origin and, while a nonzero discharge is stored, a
 * yellow flash bar whose width grows with the charge. The stored discharge is shared between the
 * painting code, the setter and a short-lived thread started from Show, and the setter and that
 * thread change it under disChargeLock. Each such thread waits one second, then clears the value
 * back to zero and asks for a redraw, but only if no newer discharge has replaced it.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;

public class TNeonBulbSight extends TENMSightBase
{
    private int xx = 0;// Поправка на расположение фотографии с лампочкой
    private int yy = -40;// Поправка на расположение фотографии с лампочкой
    Image image;

    protected void fillHotSpotsVector()
    {
        super.fillHotSpotsVector();
    }

    // Позиция лампочки с поправкой на расположение изображения
    public Point getCorrectRefPoint(int m_oldBaseMouseX, int m_oldBaseMouseY)
    {
        Point p = ((TNeonBulbElement)parent).getPosition(m_oldBaseMouseX, m_oldBaseMouseY);
        return new Point(p.x + xx, p.y + yy);
    }

    protected Rectangle getRoughRect()
    {
        // Centred on the origin exactly as Show draws the image; for example, a 30x60 image gives
        // (-15,-30,30,60).
        return new Rectangle(-image.getWidth(null)/2, -image.getHeight(null)/2, image.getWidth(null), image.getHeight(null));
    }

    protected void placeHotSpots()
    {
        super.placeHotSpots();
    }

    public void sensorPressed()
    {
    }

    public void setDisCharge(double disch)
    {
        synchronized(disChargeLock) {
            // A zero arriving while a flash is pending is dropped, so a click that hit nothing
            // cannot cancel a visible flash; only the reset thread returns the value to zero.
            if (disch == 0 && disCharge.doubleValue() != 0) {
                return;
            }
            // A fresh Double is stored each time, so the reset thread's reference comparison tells
            // a newer discharge apart even when it has the same value.
            disCharge = new Double(disch);
        }
    }

    public void setSensorRefPoint()
    {
    }

    /**
     * Draws abs(charge)/20+2 parallel lines, each shifted 1 px further: right for side 2, left for
     * 3, down for 0 and up for 1. For example, charge 45 gives i from 0 to 3, which is four red
     * lines, and charge -10 gives two blue lines. A zero charge draws nothing.
     */
    protected void showSegment(Graphics gc, int x1, int y1, int x2, int y2, int side, double charge)
    {
        gc.setColor(Color.black);
        if (charge == 0) {
            return;
        }
        if (charge > 0) {
            gc.setColor(Color.red);
        } else
        if (charge < 0) {
            gc.setColor(Color.blue);
        }
        for (int i = 0; i <= Math.abs((int)charge) / 20 + 1; i++) {
            if (side == 2) {
                gc.drawLine(x1 + i, y1, x2 + i, y2);
            } else
            if (side == 3) {
                gc.drawLine(x1 - i, y1, x2 - i, y2);
            }
            if (side == 0) {
                gc.drawLine(x1, y1 + i, x2, y2 + i);
            } else
            if (side == 1) {
                gc.drawLine(x1, y1 - i, x2, y2 - i);
            }
        }
    }

    protected Double disCharge = new Double(0);
    private final Object disChargeLock = new Object();

    public TNeonBulbSight(TElementBase _parent)
    {
        super(_parent);

        image = SimInfo.getImage("bulb.gif");
    }

    protected void Show(Graphics gc)
    {
        int x1 = 34, y1 = 77;

        setSensorRefPoint();

        gc.drawImage(image, -image.getWidth(null)/2, -image.getHeight(null)/2, null);

        // A single snapshot is tested, drawn and later compared by the thread, even if
        // setDisCharge swaps the field meanwhile.
        final Double shown = disCharge;
        double dis = shown;
        if (dis != 0) {
            // Width is 1 up to 20, 2 above 20 and 3 above 50. For example, dis -60 gives wid 3 and
            // dis1 -2, which side 2 flips to +2, so the bar is drawn at x=-1, 9 wide and 15 tall
            // from y=-10.
            int wid = 1;
            if (Math.abs(dis) > 20) {
                wid = 2;
            }
            if (Math.abs(dis) > 50) {
                wid = 3;
            }
            int dis1 = -2;
            if (dis > 0) {
                dis1 = 2;
            }
            if (((TNeonBulbElement)parent).getSide() == 2) {
                dis1 = -dis1;
            }
            gc.setColor(new Color(255, 255, 0));
            gc.fillRect(-1 * wid + dis1, -10, 3 * wid, 15);
            if (dis != 0) {
                // Every repaint with a nonzero value starts another thread. The first one to wake
                // while the field still holds its snapshot resets it; later threads then see the
                // new Double(0) and return.
                new Thread() {
                    public void run() {
                        // The wait happens outside the lock; only the flash this thread was
                        // started for is cleared, so a newer discharge is left showing.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            System.out.println("Interrupted!!!!!");
                        }
                        synchronized(disChargeLock) {
                            if (disCharge != shown) {
                                return;
                            }
                            disCharge = new Double(0);
                            setRedrawFlag(true);
                        }
                    }
                }.start();
            }
        }
    }

}
