package daltevex.intcpu;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;

//PixelGrabber that gets ARGB from image
//for true color modes:
// grabbed pixels come in <em> RGBA </em> order
// and are rotated into ARGB before being stored
public class TrueColorPixelGrabber extends PixelGrabber {
    public TrueColorPixelGrabber(ImageProducer ip,
				 int x, int y, int w, int h,
				 int[] pix, int off, int scansize) {
	super( ip, x, y, w, h, pix , off, scansize);
    }
    public TrueColorPixelGrabber(Image img,
				 int x, int y, int w, int h,
				 int[] pix, int off, int scansize) {
	super( img, x, y, w, h, pix, off, scansize);
    }
    public TrueColorPixelGrabber(Image img,
				 int x, int y, int w, int h,
				 boolean forceRGB) {
	super( img, x, y, w, h, forceRGB);
    }
    public void setPixels(int x, int y, int w, int h,
			  ColorModel cm, int[] p,
			  int off, int scan) {

      // move the lowest byte (alpha) to the top: RGBA -> ARGB
      for (int row=0; row<h; row++) {
       for (int col=0; col<w; col++) {
        int i = off + row*scan + col;
        // Assumes every int is RGBA; e.g. 0x11223344 becomes 0x44112233.
        int red = (p[i] >> 24) & 0xff;
        int green = (p[i] >> 16) & 0xff;
        int blue = (p[i] >> 8) & 0xff;
        int a = p[i] & 0xff;
        p[i] = (a << 24) | (red << 16) | (green << 8) | blue;
       }
       }
      
      // Only the w by h region starting at off is rewritten.
      super.setPixels(x,y,w,h, cm, p, off,scan);
    }
}
