package daltevex.ge;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/** Transparent interface for GEObjects - objects with "transparent" drawing
 */
public class TIGEInterface implements GEInterface, GEObject
{
 /**
  * ARGB pixels in rows of width; the length must be at least width*height.
  */
 protected int[]    pixels;
 private   boolean  needsredraw = false;
 protected int      x;
 protected int      y;
 protected int      width;
 protected int      height;
 protected double   level;
 
 protected TIGEInterface(){}
 
 /** 
   @params
   x-coordinate of objects location 
   y-coordinate of objects location
   level of object
   img source of image for object
 */
 public TIGEInterface(int x, int y, double level, Image img)
 {
   this.x     = x;
   this.y     = y;
   this.level = level;
   this.height = img.getHeight(null);
   this.width  = img.getWidth(null);
   // The image must already be loaded. Otherwise getWidth/getHeight return -1, and creating the
   // array then throws.
   this.pixels = new int[width*height];
   PixelGrabber pg = new PixelGrabber(img,0,0,width,height,pixels,0,width);
   try
   {
    pg.grabPixels();
   }
   catch (InterruptedException e)
   {
    System.err.println("interrupted waiting for pixels!");
    // On failure the pixels stay partly filled, and the object is still usable.
    return;
   }
   if ((pg.status() & ImageObserver.ABORT) != 0)
   {
    System.err.println("image fetch aborted or errored");
    return;
   }
 }
 
 /** 
   @params
   x-coordinate of objects location 
   y-coordinate of objects location
   level of object
   width, height size of the image
   pixels ARGB pixels of the image
 */
 public TIGEInterface(int x, int y, double level, int width, int height, int[] pixels)
 {
   this.x     = x;
   this.y     = y;
   this.level = level;
   this.pixels = pixels;
   this.width = width;
   this.height = height;
 }

 public synchronized int[] getPixels()
 {return pixels;}
 
 /**
  * The caller keeps the array reference; there is no copy.
  */
 public synchronized void setPixels(int[] px,int w, int h)
 {
  this.pixels = px;
  this.width = w;
  this.height = h;
 }

 public synchronized double getGlobalLevel()
 {return level;}    
 
 public synchronized void setGlobalLevel(double l)
 {
  level = l;
 }
  
 public synchronized GEObject getGEObject()
 { return this;}
 
  public synchronized Point getGlobalRefPoint()
 {return new Point(x,y);}

 public synchronized void setGlobalRefPoint(int x,int y)
 {
  this.x = x;
  this.y = y;
 }
 
 /**
  * Size follows the current pixel dimensions, so setPixels changes the redraw area.
  */
 public synchronized Rectangle getLocalRoughRect()
 {return new Rectangle(0, 0, width, height);}  

 public synchronized void setRedrawFlag(boolean flag)
 {this.needsredraw = flag;} 
 
 /**
  * Empty because TransparentImageRecord blends the pixels directly instead.
  */
 public synchronized void drawLocal(Graphics g)
 {}
 
 public synchronized boolean getRedrawFlag()
 { return needsredraw;}
  
 

}
