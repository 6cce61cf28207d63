package daltevex.intcpu;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;

/** This is PixelGrabber class (see java docs for its description)
    with modification in setPixels method which changes color
    value order: the lowest byte of each pixel is moved to the
    alpha position and the other bytes are shifted down.
*/


public class TrueColorPixelGrabber extends PixelGrabber
{
    public TrueColorPixelGrabber(ImageProducer ip,
             int x, int y, int w, int h, int []pix, int off, int scansize)
    {
        super( ip, x, y, w, h, pix, off, scansize);
    }

    public TrueColorPixelGrabber(Image img,
             int x, int y, int w, int h, int []pix, int off, int scansize)
    {
        super( img, x, y, w, h, pix, off, scansize);
    }

    public TrueColorPixelGrabber(Image img,
             int x, int y, int w, int h, boolean forceRGB)
    {
        super( img, x, y, w, h, forceRGB);
    }

    /**
     * Each int pixel is rotated right by one byte, so 0x11223344 becomes 0x44112233. The
     * ColorModel passed on is left unchanged and reads the rotated values.
     */
    public void setPixels(int srcX, int srcY, int srcW, int srcH,
            ColorModel model,
          int pixels[], int srcOff,
          int srcScan)
    {
        int r,g,b,a;
        // Only the srcW by srcH block at srcOff is converted, in a copy of the producer's array.
        pixels=pixels.clone();
        for(int row=0;row<srcH;row++)
        for(int i=srcOff+row*srcScan;i<srcOff+row*srcScan+srcW;i++)
        {
            r=(pixels[i]>>24)&0xff;
            g=(pixels[i]>>16)&0xff;
            b=(pixels[i]>>8)&0xff;
            a=(pixels[i])&0xff;

            pixels[i]=(a<<24)|(r<<16)|(g<<8)|b;
        }
        // The producer's own array stays unmodified. super receives the copy with the same offset
        // and scan, so indexes still line up.
        super.setPixels(srcX, srcY, srcW, srcH, model, pixels, srcOff, srcScan);
    }
}
