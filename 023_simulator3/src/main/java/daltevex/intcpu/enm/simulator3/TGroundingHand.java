/*
 * An image-based graphic drawn at (x, y-25), sized from the grhand.gif image when one loads, or 10
 * by 10 otherwise.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;

public class TGroundingHand extends GEGraphObjectBase
{
  public Point  mousePoint = new Point(0,0);

  public int    x;
  public int    y;

  private int   width=10;
  private int   height=10;

  protected Image image;

  public TGroundingHand(SimInfoCLASS SimInfo)
  {
    super();
    this.SimInfo = SimInfo;

	  image = SimInfo.getImage("grhand.gif");

    if(image != null)
    {
      // AWT returns -1 here if the image size is not yet known.
      width=image.getWidth(null);
      height=image.getHeight(null);
    }
  }

  /**
   * Always false, so mouse hits never select this object.
   */
  public boolean Contains(Point _point)
  {
    return false;
  }

  public double getGlobalLevel() {
    return 99999;
  }

  public Rectangle getRoughRect() {
      return new Rectangle(x,y-25,width,height);
  }

  public void Show(Graphics gc) {
    gc.drawImage(image,x,y-25,null);
  }
}
