package daltevex.cpu.sysutil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import daltevex.util.TrueColorPixelGrabber;

public class OldSystemClipboard implements IClipboard
{
    private Component imgCreator;
    public OldSystemClipboard(Component component)
    {
      this.imgCreator = component;
    }

    public boolean isTransparencySupported() {
      return true;
    }

    public Image getContent(){
      ImageDef imgDef = null;
      try
      {
        imgDef = SysClipboard.pasteImage();
        // Any nonzero error code or any throwable from the native side is reported as an empty
        // clipboard (null).
        if(imgDef.getErrorCode() != 0)
        {
          imgDef = null;
        }
      }
      catch (Throwable t)
      {
        imgDef = null;
      }

      if(imgDef == null)
      {
        return null;
      }
      // Scanline stride equals width, so rgbDef must hold at least width*height packed ARGB
      // values.
      MemoryImageSource resmem = new MemoryImageSource(imgDef.width, imgDef.height, imgDef.rgbDef, 0, imgDef.width);
      return imgCreator.createImage(resmem);
    }

    public void setContent(Image image)
    {
      try
      {
        // A null pixel array from grabPixelsFromImage is still passed on; failures here only print
        // a message.
        SysClipboard.copyImage(grabPixelsFromImage(image), image.getWidth(null), image.getHeight(null));
      }
      catch (Throwable e)
      {
        System.out.println("Copy to system clipboard fails");
      }
    }

    private int[] grabPixelsFromImage(Image image)
    {
      int w = image.getWidth(null);
      int h = image.getHeight(null);
      // Two buffers: pixels is refilled by later grabs, pixelsCopy is what gets returned.
      int[] pixels = new int[w * h];
      int[] pixelsCopy = new int[w * h];
      PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
      pg.setColorModel(ColorModel.getRGBdefault());
      try
      {
        //Retrieve all of the pixels
        pg.grabPixels();
        //Keep a copy of the grabbed pixels
        System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        return null;
      }
      // An aborted grab yields null, so nothing usable goes to the clipboard.
      if ((pg.status() & ImageObserver.ABORT) != 0)
      {
        System.out.println("status " + pg.status() + " not0 " + (pg.status() & ImageObserver.ABORT));
        new Exception().printStackTrace();
        return null;
      }
      //Check whether colors written through image.getGraphics() come back with shifted components
      //a) Remember the first pixel
      int red = pixels[0] >> 16 & 0xff;
      int green = pixels[0] >> 8 & 0xff;
      int blue = pixels[0] & 0xff;

      //Try to get Graphics
      Graphics g = null;
      try
      {
        g = image.getGraphics();
      }
      catch (Throwable e)
      {
        //No graphics available, the pixels are used as grabbed
      }
      // Images without a Graphics, such as producer-backed ones, cannot be probed and are returned
      // as grabbed.
      if (g == null)
      {
        return pixelsCopy;
      }
      //b) set Graphics color to exact other values
      g.setColor(new Color(1, 2, 3));
      g.fillRect(0, 0, 1, 1);
      int[] testPixels = new int[1];
      // Only one pixel is read; the scan size w is harmless because just one row is fetched.
      pg = new PixelGrabber(image, 0, 0, 1, 1, testPixels, 0, w);
      pg.setColorModel(ColorModel.getRGBdefault());
      try
      {
        pg.grabPixels();
      }
      catch (InterruptedException e)
      {
        //OK, just use default RGB order
        return pixelsCopy;
      }
      // On these early returns the probe pixel is not restored, so pixel (0,0) stays 1,2,3.
      if ((pg.status() & ImageObserver.ABORT) != 0)
      {
        //OK, just use default RGB order
        return pixelsCopy;
      }
      //Restore the first pixel to its original value
      g.setColor(new Color(red, green, blue));
      g.fillRect(0, 0, 1, 1);
      //c) check if the written 1,2,3 was read back as 0,1,2
      int testRed = testPixels[0] >> 16 & 0xff;
      int testGreen = testPixels[0] >> 8 & 0xff;
      int testBlue = testPixels[0] & 0xff;
      // Reading back 0,1,2 means each component came back one lower, so the whole image is
      // regrabbed with TrueColorPixelGrabber.
      if (testRed == 0 && testGreen == 1 && testBlue == 2)
      {
        //Different order of components, we need special TrueColorPixelGrabber
        pg = new TrueColorPixelGrabber(image, 0, 0, w, h, pixels, 0, w);
        try
        {
          //Retrieve all of the pixels
          pg.grabPixels();
          //Keep a copy of the grabbed pixels
          System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
        }
        catch (InterruptedException e)
        {
          //Unexpected error, just return the pixels as first grabbed, without correction
          return pixelsCopy;
        }
        if ((pg.status() & ImageObserver.ABORT) != 0)
        {
          //Unexpected, just return the pixels without correction
          return pixelsCopy;
        }
      }
      return pixelsCopy;
    }
}
