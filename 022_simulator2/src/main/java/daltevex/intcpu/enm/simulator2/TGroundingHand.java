/*
 * Draws the grhand.gif image as an overlay at (x, y - 25) and never responds to hit tests. Its
 * size comes from the image when it loads and otherwise stays 10 by 10. getRoughRect uses the same
 * 25-pixel upward shift as Show.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class TGroundingHand extends GEGraphObjectBase {

    public Point mousePoint = new Point(0,0);
    public int x,y;
    private int width = 10;
    private int height = 10;
    protected Image image;

    public TGroundingHand(SimInfoCLASS SimInfo) {
        this.SimInfo = SimInfo;
        image = SimInfo.getImage( "grhand.gif" );
        if (image != null) {
            width = image.getWidth(null);
            height = image.getHeight(null);
        }
    }

    public boolean Contains(Point _point) {
        return false;
    }


    public double getGlobalLevel() {
        return 99999;
    }

    public Rectangle getRoughRect() {
       return new Rectangle(x, y - 25, width, height);
    }

    public void Show(Graphics gc) {
        gc.drawImage(image, x, y - 25, null);
    }

}
