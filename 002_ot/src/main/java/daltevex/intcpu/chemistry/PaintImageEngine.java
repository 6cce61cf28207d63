/*
 * Tints images pixel by pixel and returns new images built from the tinted pixel arrays through
 * the applet component held in the simulation info. One overload scales every color channel of the
 * source by the target color. The other blends each source channel toward the target color in
 * proportion to the matching channel of a mask image, then waits until the new image is fully
 * loaded before returning it.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.util.Hashtable;

public class PaintImageEngine {
    private class ImageColorRecord {
        public Image image;
        public Color color;
        public ImageColorRecord() {
        }

        public ImageColorRecord( Image image_, Color color_ ) {
            image = image_;
            color = color_;
        }
    }

    private class ImageImageColorRecord {
        public Image image1;
        public Image image2;
        public Color color;
        public ImageImageColorRecord(){
        }

        public ImageImageColorRecord( Image image1_, Image image2_, Color color_ ) {
            image1 = image1_;
            image2 = image2_;
            color = color_;
        }
    }

    private Hashtable imageHash = new Hashtable();
    private Hashtable doubleImageHash = new Hashtable();
    private SimInfoCLASS SimInfo;

    public PaintImageEngine(  SimInfoCLASS SimInfo ) {
        this.SimInfo = SimInfo;
    }

    // blends a source channel with the target color, weighted by the mask channel
    private int conversationColor(int srcC, int maskC, int color) {
        // The factor runs from 1 when the mask channel is 0 (source kept) down to color/255 when
        // the mask channel is 255; e.g. maskC 255, color 128 gives kEt = 128/255 ≈ 0.502, so srcC
        // 200 becomes 100.
        double kEt = ( 255 - maskC + maskC * color / 255.0 ) / 255.0;
        return ( int ) ( kEt * srcC );
    }

    public Image paintImage( Image img, Color col ) {
        int w = img.getWidth(null);
        int h = img.getHeight(null);
        int[] pix = ActivityManager.grabPixelsFromImage( img );
        // Works on a copy of the grabbed pixels, so the array returned by grabPixelsFromImage is
        // left unchanged.
        int[] pixels = new int[ pix.length ];
        System.arraycopy( pix, 0, pixels, 0, pix.length );
        int red = col.getRed();
        int green = col.getGreen();
        int blue = col.getBlue();
        int a, r, g, b;
        int index = 0;
        for ( int y=0; y<h; y++ )
            for ( int x=0; x<w; x++ ) {
                // Alpha is carried through untouched; only the red, green and blue channels are
                // tinted.
                a = ( pixels[index] >> 24 ) & 0xff;
                r = ( pixels[index] >> 16 ) & 0xff;
                g = ( pixels[index] >> 8 ) & 0xff;
                b = pixels[index] & 0xff;
                // Integer multiply before divide keeps precision: r 200 with red 128 gives
                // 25600/255 = 100, and a full 255 channel leaves r as it was.
                r = r * red/255;
                g = g * green/255;
                b = b * blue/255;
                // index walks the array row by row, matching the scan width w passed to
                // MemoryImageSource below.
                pixels[index++] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        return ((Component)SimInfo.applet).createImage( new MemoryImageSource( w, h, pixels, 0, w) );
    }

    public Image paintImage( Image source, Image mask, Color color ) {
        int w = source.getWidth(null);
        int h = source.getHeight(null);
        // grab orogin image pixels
        int[] pixels = ActivityManager.grabPixelsFromImage( source );
        // The mask is read with the same index as the source, so it must have at least as many
        // pixels as the source; here the source array itself is overwritten with the result.
        int[] maskPixels = ActivityManager.grabPixelsFromImage( mask );
        int red = color.getRed();
        int green = color.getGreen();
        int blue = color.getBlue();
        int a,b,g,r,mr,mg,mb;
        int index = 0;
        for ( int y=0; y<h; y++ )
            for ( int x=0; x<w; x++ ) {
                a = ( pixels[index] >> 24 ) & 0xff;
                r = ( pixels[index] >> 16 ) & 0xff;
                g = ( pixels[index] >> 8 ) & 0xff;
                b = pixels[index] & 0xff;
                // Only the mask's color channels are used; its alpha is ignored.
                mr = ( maskPixels[index] >> 16 ) & 0xff;
                mg = ( maskPixels[index] >> 8 ) & 0xff;
                mb = maskPixels[index] & 0xff;
                r = conversationColor( r, mr, red );
                g = conversationColor( g, mg, green );
                b = conversationColor( b, mb, blue );
                pixels[index++] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        Image res = ((Component)SimInfo.applet).createImage( new MemoryImageSource( w, h, pixels, 0, w) );
        // wait until the image is fully prepared
        ((Component)SimInfo.applet).prepareImage(res, null);
        // Polls checkImage every 20 ms until ALLBITS is set; ABORT restarts preparation, while
        // ERROR or an interrupted sleep ends the wait and returns the image as it stands.
        int flags;
        while (((flags = ((Component)SimInfo.applet).checkImage(res, null)) & ImageObserver.ALLBITS) == 0) {
            if ((flags & ImageObserver.ABORT) != 0) {
                ((Component)SimInfo.applet).prepareImage(res, null);
            } else if ((flags & ImageObserver.ERROR) != 0) {
                break;
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return res;
    }

}
