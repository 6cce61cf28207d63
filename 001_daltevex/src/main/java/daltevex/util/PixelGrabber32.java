package daltevex.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/**
 * Grabs pixels as default ARGB, then corrects images whose channel order comes out shifted.
 */
public class PixelGrabber32 {
	public static int[] grabPixelsFromImage(Image image) {
		int[] pixels;
		int[] pixelsCopy;
		// grab image pixels
		int w = image.getWidth(null);
		int h = image.getHeight(null);
		// Width and height are read with no observer; an image that is not loaded yet gives -1,
		// and the array allocation then fails.
		pixels = new int[w * h];
		pixelsCopy = new int[w * h];
		PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
		pg.setColorModel(ColorModel.getRGBdefault());
		try {
			pg.grabPixels();
			System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}

		// then check whether grabber is still alive or not
		if ((pg.status() & ImageObserver.ABORT) != 0) {
			// An aborted grab returns null, while later failures return the first grab's copy
			// instead.
			System.out.println("status " + pg.status() + " not0 " + (pg.status() & ImageObserver.ABORT));
			new Exception().printStackTrace();
			return null;
		}
		// check the color order of the image (the first pixel is
		// the color of the pixel in the first row and column of the image) -
		// has the type TYPE_INT_ARGB
		int tr = (0xFF & (pixels[0] >> 24));
		int red = (0xFF & (pixels[0] >> 16));
		int green = (0xFF & (pixels[0] >> 8));
		int blue = (0xFF & (pixels[0]));
		Graphics g = null;
		try {
			g = image.getGraphics();
		} catch (Throwable e) {}
		if (g == null) {
			return pixelsCopy;
		}
		// Paints a known colour (1,2,3) into pixel (0,0) and reads it back to see which order the
		// channels come back in.
		g.setColor(new Color(1, 2, 3));
		g.fillRect(0, 0, 1, 1);
		int[] testPixels = new int[1];
		pg = new PixelGrabber(image, 0, 0, 1, 1, testPixels, 0, w);
		pg.setColorModel(ColorModel.getRGBdefault());
		try {
			pg.grabPixels();
		} catch (InterruptedException e) {
			return pixelsCopy;
		}
		if ((pg.status() & ImageObserver.ABORT) != 0) {
			return pixelsCopy;
		}
		// restore the first pixel
		g.setColor(new Color(red, green, blue));
		g.fillRect(0, 0, 1, 1);
		tr = (0xFF & (testPixels[0] >> 24));
		red = (0xFF & (testPixels[0] >> 16));
		green = (0xFF & (testPixels[0] >> 8));
		blue = (0xFF & (testPixels[0]));
		System.out.println("PixelGrabber: " + red + ", " + green + ", " + blue);
		// non-alpha colors
		if (red == 0 && green == 1 && blue == 2) {
			pg = new TrueColorPixelGrabber(image, 0, 0, w, h, pixels, 0, w);
			try {
				pg.grabPixels();
				System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
			} catch (InterruptedException e) {
				return pixelsCopy;
			}
			// check whether grabber is still alive or not
			if ((pg.status() & ImageObserver.ABORT) != 0) {
				return pixelsCopy;
			}
		}
		return pixelsCopy;
	}
}
