/*
 * Reduces an int pixel array in place to a fixed 256-entry palette with random dithering, but only
 * when it already holds 256 or more distinct colors; otherwise the array is untouched and false is
 * returned. Each pixel chooses between its nearest palette cell and the cell nearest its mirror
 * point, weighted by distance.
 */
package daltevex.util;

import Acme.IntHashtable;

public class ImageColorReducer {
	public static boolean reduce(int[] rgbdef) {
		IntHashtable colorTable = new IntHashtable();
		// find all used colors
		for (int i = 0; i < rgbdef.length; i++) {
			int rgb = rgbdef[i];
			Object o = colorTable.get(rgb);
			if (o == null) {
				colorTable.put(rgb, new Object());
			}
		}
		// check
		if (colorTable.size() < 256) {
			colorTable.clear();
			return false;
		}
		// palette
		int[] palette = new int[256];
		int k = 0;
		for (int b = 0; b < 4; b++) {
			for (int g = 0; g < 8; g++) {
				for (int r = 0; r < 8; r++) {
					// The levels are 8, 8 and 4 over the low, middle and high bytes, with k = r +
					// 8g + 64b to match indexation below; subtracting 2^24 sets the top byte to
					// 0xFF.
					palette[k++] = (r * 255 / 7) + (g * 255 / 7 * 256) + (b * 255 / 3 * 256 * 256) - 16777216;
				}
			}
		}
		// convert colors
		for (int p = 0; p < rgbdef.length; p++) {
			// on basic palette
			int r = rgbdef[p] & 255;
			int g = (rgbdef[p] >> 8) & 255;
			int b = (rgbdef[p] >> 16) & 255;
			// Example: bytes 200, 100 and 150 give 6 + 24 + 128 = 158.
			int indexation = (r / 32) + (8 * (g / 32)) + (64 * (b / 64));
			int r1 = palette[indexation] & 255;
			int g1 = (palette[indexation] >> 8) & 255;
			int b1 = (palette[indexation] >> 16) & 255;
			double distance = (r1 - r) * (r1 - r)
			        + (g1 - g) * (g1 - g)
			        + (b1 - b) * (b1 - b);
			// on flipped basic palette
			r = rgbdef[p] & 255;
			g = (rgbdef[p] >> 8) & 255;
			b = (rgbdef[p] >> 16) & 255;
			int r2 = r - (r1 - r);
			int g2 = g - (g1 - g);
			int b2 = b - (b1 - b);
			if (r2 < 0) {
				r2 = 0;
			}
			if (r2 > 255) {
				r2 = 255;
			}
			if (g2 < 0) {
				g2 = 0;
			}
			if (g2 > 255) {
				g2 = 255;
			}
			if (b2 < 0) {
				b2 = 0;
			}
			if (b2 > 255) {
				b2 = 255;
			}
			int indexation1 = (r2 / 32) + (8 * (g2 / 32)) + (64 * (b2 / 64));
			r1 = palette[indexation1] & 255;
			g1 = (palette[indexation1] >> 8) & 255;
			b1 = (palette[indexation1] >> 16) & 255;
			double distance1 = (r1 - r) * (r1 - r)
			        + (g1 - g) * (g1 - g)
			        + (b1 - b) * (b1 - b);
			// Picks the first cell with probability distance1/(distance + distance1), so the
			// closer cell wins more often.
			double rnd = Math.random() * (distance + distance1);
			rgbdef[p] = rnd < distance1 ? palette[indexation] : palette[indexation1];
		}
		colorTable.clear();
		return true;
	}
}
