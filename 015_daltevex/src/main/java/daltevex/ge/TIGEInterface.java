/*
 * Holds a fixed-size ARGB pixel image with a global position and a level, and serves as both its
 * own GEInterface and its own GEObject, since getGEObject returns this. When registered,
 * GraphicEngine wraps it in a TransparentImageRecord, which alpha-blends these pixels over the
 * buffer, so drawLocal is left empty. The setters do not raise the redraw flag; a caller that
 * changes the image or position must call setRedrawFlag(true) for the engine to repaint it.
 */
package daltevex.ge;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/**
  * Just some Implementation of GEitnterface which is the image, 
  * which have fixed size, no scaling is available, drawLocal does nothing   
  */
public class TIGEInterface implements GEInterface,GEObject {

 /**
  * Row-major pixels in the default ARGB model, width*height entries; the alpha byte drives
  * blending.
  */
 protected int[] pixels;
 private boolean needsredraw=false; 
 protected int x, y, width, height;
 protected double level;

  /**
   * returns level
   */
  public synchronized double getGlobalLevel() {return level;}
  public synchronized boolean getRedrawFlag() {return needsredraw;}
  public synchronized void setRedrawFlag(boolean newvalue){ needsredraw=newvalue;} 
  public synchronized Point getGlobalRefPoint() {return new Point(x,y);} 
  
                   
  protected TIGEInterface() { }
          
  /**
   * Grabs the whole image into a new array. If the grab is interrupted or aborted, the constructor
   * returns early and the array keeps whatever was filled in.
   */
  public TIGEInterface(int x,int y,double ll,Image im) {
    this.x=x; this.y=y; this.level=ll;
    height = im.getHeight(null); width = im.getWidth(null);
    pixels = new int[width*height];
    PixelGrabber pg = new PixelGrabber(im,0,0,width,height,pixels,0,width);
    try {pg.grabPixels();} catch (InterruptedException e) {
      System.err.println("interrupted waiting for pixels!");return;
    }
    if ((pg.status() & ImageObserver.ABORT) != 0) {
      System.err.println("image fetch aborted or errored");return;
    }
  } 
  
      /**
       * Keeps the given array itself as the pixels; it must hold at least w*h entries.
       */
      public TIGEInterface(int x,int y,double ll,int w,int h,int[] datta) {
          this.x=x; this.y=y; this.level=ll;
          pixels=datta; width=w; height=h;
      }
  
  public synchronized void setGlobalLevel(double lev) {level=lev;}
  public synchronized void setGlobalRefPoint(int x,int y) {this.x=x; this.y=y;}
  public synchronized void drawLocal(Graphics g)   {}
  public synchronized int[] getPixels() {return pixels;}
  public synchronized void setPixels(int[] data,int w,int h) 
                {pixels=data; width=w; height=h;}

  public synchronized GEObject getGEObject()  {
     return this;
  }
  
  /**
   * The area is local. At x=10, y=20 with a 30x40 image, GERecord.update turns it into the global
   * rectangle (10,20,30,40).
   */
  public synchronized Rectangle getLocalRoughRect(){
      return new Rectangle(0,0,width,height);
  }

}
