/*
 * Blends a TIGEInterface's pixels over what the back buffer already holds, instead of letting the
 * object draw itself. lowleveldraw grabs the buffer region under the object, mixes in the object's
 * pixels by alpha, draws the result at the object's global position, then records the trace as
 * GERecord.draw does.
 */
package daltevex.ge;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/** 
 * Record for transparent images interfaces
 */
class TransparentImageRecord extends GERecord
{
 /**
  * Scratch buffer kept across frames; reallocated only when the object outgrows it.
  */
 int[] contextpixels;
 TIGEInterface gei = null;
 Component cpt = null;

 TransparentImageRecord(Component cpt, 
 			TIGEInterface gei)
 {
   super((GEInterface)gei);
   this.cpt = cpt;
   this.gei = gei;
   update();
 }
 
 public synchronized boolean lowleveldraw(Graphics gc, Image context, Point contextorigin, ImageObserver observer)
 {
   // Object position inside the buffer image. Example: object at (120,80), contextorigin (100,50)
   // gives (20,30).
   int x = gRefPoint.x -contextorigin.x;
   int y = gRefPoint.y -contextorigin.y;
   
   Rectangle rect = object.getLocalRoughRect();
   int width = rect.width;
   int height= rect.height;
   int[] pixels = gei.getPixels();
   if(contextpixels == null || contextpixels.length < width*height)
    {contextpixels = new int[width*height];}
   PixelGrabber pg = new PixelGrabber(context,x,y,width,height,contextpixels,0,width);
    
   try
   {
    pg.grabPixels();
   }
   catch (InterruptedException e)
   {
    System.err.println("interrupted waiting for pixels!");
    // Returning true still stops drawFrame from calling draw, so the object is skipped this frame.
    return true;
   }
   
   if ((pg.status() & ImageObserver.ABORT) != 0)
   {
    System.err.println("image fetch aborted or errored");
    return true;
   }
   
   // alpha-blend the object's pixels over the grabbed background
   for(int i=0,length=width*height; i<length; i++)
   {
    int p  = pixels[i];
    int p1 = contextpixels[i];
    
    // Example: alpha 0x80 gives a≈0.502; a channel of 200 over 100 becomes 100+(int)(50.2+.5)=150.
    double a = (double)((p>>24)&0xff)/255;
    int r   = p&0xff,      g   = (p>>8)&0xff,      b   = (p>>16)&0xff;
    int r1  = p1&0xff,     g1  = (p1>>8)&0xff,     b1  = (p1>>16)&0xff;
    r  = r1 + (int)(a*(r-r1)+.5);
    g  = g1 + (int)(a*(g-g1)+.5);
    b  = b1 + (int)(a*(b-b1)+.5);
    
    contextpixels[i] = 0xff000000 | r | g << 8 | b << 16;
   }
   
   Image img = cpt.createImage(new MemoryImageSource(width,height,contextpixels,0,width));

   // gc is translated by -contextorigin, so the global point lands at (x,y) in the buffer.
   gc.drawImage(img,gRefPoint.x,gRefPoint.y,width,height,null);
   
   remembertrace();
   context = null;
   img = null;
   return true;
 }

}
