/*
 * Extends PixelGrabber so that the bytes of each incoming int pixel are rotated right by one byte
 * before being stored, turning red-green-blue-alpha order into alpha-red-green-blue. The
 * constructors only pass their arguments on.
 */
package daltevex.util;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;

public class TrueColorPixelGrabber extends PixelGrabber {
	public TrueColorPixelGrabber(ImageProducer ip, int x, int y, int w, int h, int[] pix, int off, int scansize) {
		super(ip, x, y, w, h, pix, off, scansize);
	}

	public TrueColorPixelGrabber(Image img, int x, int y, int w, int h, int[] pix, int off, int scansize) {
		super(img, x, y, w, h, pix, off, scansize);
	}

	public TrueColorPixelGrabber(Image img, int x, int y, int w, int h, boolean forceRGB) {
		super(img, x, y, w, h, forceRGB);
	}

	public void setPixels(int x, int y, int w, int h, ColorModel cm, int[] p, int off, int scan) {
		// Converts the w by h area given by off and scan, in a copy of the caller's array.
		p = p.clone();
		// Each row starts at off + row*scan, so anything past w in a row is left unconverted.
		for (int row = 0; row < h; row++)
		for (int i = off + row * scan; i < off + row * scan + w; i++) {
			// convert colors
			int red = (0xFF & (p[i] >> 24));
			int green = (0xFF & (p[i] >> 16));
			int blue = (0xFF & (p[i] >> 8));
			int tr = (0xFF & (p[i]));
			// Example: 0x11223344 becomes 0x44112233.
			p[i] = (tr << 24) | (red << 16) | (green << 8) | blue;
		}
		super.setPixels(x, y, w, h, cm, p, off, scan);
	}
}
