package daltevex.ge;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * this interface is for storing and drawing some part of a graphic object
 *
 */
public interface GEObject {
    /**
     * Lower levels are drawn first, so an object with a higher level paints over one with a lower
     * level.
     */
    public double getGlobalLevel();
    public Point getGlobalRefPoint();
    public void  drawLocal(Graphics g);
    public Rectangle getLocalRoughRect();
}
