/*
 * Captures a rectangle of the simulator's drawing through the graph engine and pastes it through
 * ActivityManager. When asked, it first makes every pixel matching the applet background colour
 * fully transparent. executeAction takes x, y, width, height and a transparency flag as strings,
 * reports bad input on standard error and records no undo. getPixels is a separate static helper
 * that grabs an image's pixels into an int array.
 */
package com.ot.intcips.shapes;

import com.ot.intcips.ActivityManager;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TAction;
import com.ot.intcips.cs.TSimulatorApplet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
Creates snap shot
**/
public class TActionSnapShot extends TAction{


  public TActionSnapShot(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  /**
  coms[] = {x,y,width,height,transparent}
  coms[4]=true if backgroud shoud be transparent, false when opaque
  **/
  public void executeAction(String coms[]){
    undo=null;
    if(coms.length!=5){
      System.err.println("Invalid coms length in TActionSnapShot.executeAction");
      return;
    }
    int x,y,width,heigth;
    boolean t=false;
    try{
      x=Integer.parseInt(coms[0]);
      y=Integer.parseInt(coms[1]);
      width=Integer.parseInt(coms[2]);
      heigth=Integer.parseInt(coms[3]);
    }catch(NumberFormatException exc){
      System.err.println("Bad number format in TActionSnapShot.executeAction");
      return;
    }
    // Only the exact lowercase string "true" turns on transparency; any other value, including
    // "TRUE", keeps the background opaque.
    t=coms[4].equals("true");

    // Waits 100 ms and invalidates the graph engine before capturing. An interrupt during the wait
    // is ignored and the capture still goes ahead.
    try{Thread.sleep(100);}catch(InterruptedException exc){}
    SimInfo.graphEngine.Invalidate();
    Image image=SimInfo.graphEngine.takesnapshot(new Rectangle(x,y,width,heigth));
    Image newImage=null;
    if(t){
      Color back=SimInfo.applet.getBackground();

      // Fills a 1x1 image with the background colour and grabs it, so the background's packed
      // pixel value can be compared with snapshot pixels in the same form.
      Image backgraund=SimInfo.applet.createImage(1,1);
      Graphics g=backgraund.getGraphics();
      g.setColor(back);
      g.fillRect(0,0,1,1);
      int backPixels[]=com.ot.intcips.ActivityManager.grabPixelsFromImage(backgraund);

      int backTr=((backPixels[0]>>24) & 0xff);
      int backRed=((backPixels[0]>>16) & 0xff);
      int backGreen=((backPixels[0]>>8) & 0xff);
      int backBlue=(backPixels[0] & 0xff);

      int pixels[]=com.ot.intcips.ActivityManager.grabPixelsFromImage(image);
      for(int i=0;i<pixels.length;i++){
        int tr=((pixels[i]>>24) & 0xff);
        int red=((pixels[i]>>16) & 0xff);
        int green=((pixels[i]>>8) & 0xff);
        int blue=(pixels[i] & 0xff);

        // Alpha is ignored in the match: a pixel whose red, green and blue all equal the
        // background's gets alpha 0, and other pixels keep their own alpha. For example, with a
        // white background every pure white snapshot pixel becomes transparent.
        if(red==backRed && green==backGreen && blue==backBlue)tr=0;
        pixels[i]=(tr<<24) | (red<<16) | (green<<8) | blue;
      }

      int imagewidth=image.getWidth(SimInfo.applet.activityManager);
      int imageheight=image.getHeight(SimInfo.applet.activityManager);
      // The scan width equals the image width, so the array is read row after row with no padding.
      MemoryImageSource  source=new MemoryImageSource(imagewidth,imageheight,pixels,0,imagewidth);
      image=SimInfo.applet.createImage(source);
    }
    TSimulatorApplet myapp=SimInfo.applet;    
    ActivityManager.paste(image);
  }

  public String getName(){
    return "snapshot";
  }



  /**
   * Grabs the pixels of img and of a copy made by comp.createImage into separate w*h arrays and
   * returns the copy's array. It returns null if the grab is interrupted or either grabber reports
   * ABORT.
   */
  public static int[] getPixels(Image img, Component comp) {
    int x = 0;   // x coordinate to grab pixels from
    int y = 0;   // y coordinate to grab pixels from
    // AWT returns -1 for width or height while the size is still unknown, so img should be fully
    // loaded before this call.
    int w = img.getWidth(comp);   // width of pixel array
    int h = img.getHeight(comp);   // height of pixel array
    Image image = comp.createImage(img.getSource());
    int pixels1[] = new int[w * h];
    int pixels2[] = new int[w * h];
    PixelGrabber pg1 = new PixelGrabber(img, x, y, w, h, pixels1, 0, w);
    PixelGrabber pg2 = new PixelGrabber(image, x, y, w, h, pixels2, 0, w);
    pg1.setColorModel(ColorModel.getRGBdefault());
    pg2.setColorModel(new DirectColorModel(32, 0xff, 0xff00, 0xff0000));
    try {
      pg1.grabPixels();
      pg2.grabPixels();
    } catch (InterruptedException e) {
      return null;
    }
    if ((pg1.status() & ImageObserver.ABORT) != 0 ||
            (pg2.status() & ImageObserver.ABORT) != 0) {
      return null;
    }

   return pixels2;
  }

}
