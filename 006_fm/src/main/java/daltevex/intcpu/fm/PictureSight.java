/*
 * Draws an image centred on the reference point, with width and height cached from the image and
 * starting at 1x1. The rough, minimum and maximum rectangles are all the same image-sized box, and
 * hit tests use that box too.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Это класс, рисующий картинку, центрированную относительно точки привязки.
 */

public class PictureSight extends TResizableSight
{
  public Image image;
  protected int width = 1,height = 1;
       public PictureSight (TElementBase _parent, Image img)
       {
             super (_parent);
             setImage(img);
       }
       public PictureSight (TElementBase _parent, String picturePath)
       {
             super (_parent);
             setImage(picturePath);
       }

  /** Метод проверяющий, пересекается ли данный графический объект с указанной точкой.
   *
   * Так, как этот класс используется для изображения картинок, то метод проверяет
   * попадание точки в прямоугольник картинки.
   */
  public boolean Contains(Point point) {
      return getRoughRect().contains(point);
  }

  protected Rectangle getMaxSightRect() {
    return getRoughRect();
  }

  protected Rectangle getMinSightRect() {
     return getRoughRect();
  }

  protected Rectangle getRoughRect()
  {
        // A 40x20 image gives the box (-20, -10, 40, 20); odd sizes round toward zero, so a
        // 41-wide image starts at -20.
        return new Rectangle (-width/2,-height/2,width,height);
  }

  public void Initialize()
  {
        super.Initialize();
        if (!parent.isDefault()) putOnScreen();
        // Running setImage again reads the dimensions again, picking them up if they were unknown
        // when the sight was built.
        setImage(image);
  }

  public void setImage(Image img)
  {

	   image = img;
	   // Image.getWidth returns -1 while the size is unknown, so in that case the previous width
	   // and height are kept.
	   if (image != null && img.getWidth(null) >= 0 && img.getHeight(null) >= 0) {
	   	   width = img.getWidth(null);
	   	   height = img.getHeight(null);
	   }
	   setRedrawFlagForAll();
  }
  public void setImage(String picturePath) {
      image = SimInfo.getImage(picturePath);
	   if (image != null && image.getWidth(null) >= 0 && image.getHeight(null) >= 0) {
	   	   width = image.getWidth(null);
	   	   height = image.getHeight(null);
	   }
     setRedrawFlagForAll();
   }



       protected void Show(Graphics g)
       {
  if (image != null)
    g.drawImage(image,-width/2,-height/2,null);
       }
}
