/*
 * Paints a single image at a stored origin offset and never reports a pointer hit, so it can
 * follow the mouse without catching clicks. Its width and height are taken from the image each
 * time a non-null image is set.
 */
package daltevex.intcpu.cursor;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class CursorGEObject extends GEGraphObjectBase
{

   protected Image image;
   protected int width;
   protected int height;
   protected Point origin;

   /**
    * The origin is copied, so later changes to the caller's Point do not move the image.
    */
   public CursorGEObject(SimInfoCLASS SimInfo, Image image, Point origin)
   {
      this.SimInfo = SimInfo;
      this.origin = new Point(origin);
      setImage(image);
   }

   public boolean Contains(Point _point)
   {
      // Always false, so pointer hit tests fall through to whatever lies beneath.
      return false;
   }

   public double getGlobalLevel()
   {
      return 99999.0d;
   }

   public java.awt.Rectangle getRoughRect()
   {
      return new java.awt.Rectangle(origin.x, origin.y, width, height);
   }

   public void setImage(Image image)
   {
      this.image = image;
      // With a null image, width and height keep their previous values (zero on the first call).
      // AWT's getWidth and getHeight return -1 while the size is not yet known.
      if(image != null)
      {
         width = image.getWidth(null);
         height = image.getHeight(null);
      }
   }

   public void Show(Graphics gc)
   {
      gc.drawImage(image, origin.x, origin.y, null);
   }
}
