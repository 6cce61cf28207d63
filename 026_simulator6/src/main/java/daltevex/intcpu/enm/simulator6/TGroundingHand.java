/*
 * Draws the grhand image with its top-left corner at (x, y-30). Contains always returns false, so
 * the image never takes mouse hits. The global level is fixed at 99999. Without an image, the
 * rough rectangle falls back to 10x10.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;

public class TGroundingHand extends GEGraphObjectBase {

	public Point mousePoint = new Point(0,0);
    public int x;
    public int y;

    private int width = 10;
    private int height = 10;

    protected Image image;

	public TGroundingHand(SimInfoCLASS SimInfo) {

		((TGraphObjectBase)this).SimInfo = SimInfo;
    	image = SimInfo.getImage("grhand.gif");
    	if (image != null)	{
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
        return new Rectangle(
            x, y - 30, width, height
        );
    }

	public void Show(Graphics gc) {
   		// Uses the same 30 px upward shift as getRoughRect, so the drawn image and its bounds line
   		// up.
   		gc.drawImage(image, x, y - 30, null);
	}

}
