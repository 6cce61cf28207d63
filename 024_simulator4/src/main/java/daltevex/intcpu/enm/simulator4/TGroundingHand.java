/*
 * Graphic object that paints the grhand.gif image with its top-left corner at (x, y - 25), using
 * the public x and y that callers set. It never reports containing a point and reports a global
 * level of 99999. Its rough rectangle matches the drawn image: the image's own size when the image
 * loaded, otherwise 10 by 10.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

//-------------------------------------------------------------------------------------------------------
public class TGroundingHand extends GEGraphObjectBase {
  public Point mousePoint = new Point(0,0);
  public int x;
  public int y;
  protected Image image;
  private int width = 10, height = 10;

  //-----------------------------------------------------------------------------------------------------
  public TGroundingHand(SimInfoCLASS aSimInfo) {
	  SimInfo= aSimInfo;
	  image = aSimInfo.getImage("grhand.gif");
	  // With a null observer, AWT's getWidth and getHeight return -1 while the size is not yet
	  // known.
	  if (image!=null) { width = image.getWidth(null); height = image.getHeight(null);}
  }
  //-----------------------------------------------------------------------------------------------------
  public boolean Contains(Point p) {
    return false;
  }
  //-----------------------------------------------------------------------------------------------------
  public double getGlobalLevel() {
    return 99999;
  }
  public Rectangle getRoughRect() {
   // The 25-pixel upward shift matches the one used in Show.
   return new Rectangle(x, y - 25, width, height);
  }
  //-----------------------------------------------------------------------------------------------------
  public void Show(Graphics g) {
	 g.drawImage(image,x,y-25,null);
  }
}
