/*
 * Static helpers for geometry, color arithmetic, AWT image and component handling, URL paths and
 * integer factoring. HOK finds a least common multiple by merging the prime-factor lists from
 * getSimpleMultipliers, and convert and rotate rely on round. setOutputFrame places the shared
 * read-only TextArea into a frame.
 */
package daltevex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;
import java.util.Vector;

public class Utilites {
	/**
	 * There is one shared instance, and AWT moves a component to its newest parent, so it shows
	 * only in the last frame given to setOutputFrame.
	 */
	protected static TextArea textArea = new TextArea();
	static {
		textArea.setEditable(false);
	}

	static public double convert(double value, int numberOfDigit) {
		double factor = Math.pow(10, numberOfDigit);
		// Example: convert(3.14159, 2) scales to 314.159, rounds to 314 and returns 3.14; the
		// scaled value passes through an int.
		return round(value * factor) / factor;
	}

	static public double distance(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	static public double distance(Point v1, Point v2) {
		return Math.sqrt((v1.x - v2.x) * (v1.x - v2.x) + (v1.y - v2.y) * (v1.y - v2.y));
	}

	static public Image fillWhiteWithTransparent(Image image, Component c) {
		// get pixels from image
		int width = image.getWidth(c);
		int height = image.getHeight(c);
		int img[] = new int[width * height];
		PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, img, 0, width);
		try {
			pg.grabPixels();
		} catch (InterruptedException e) {
			System.err.println("interrupted  waiting  for  pixels!");
			return image;
		}
		int imgSize = img.length;
		// All four bytes are 0xFF, which is opaque white in the default ARGB model; matching
		// pixels become 0, which is fully transparent.
		int value = (255) | (255 << 8) | (255 << 16) | (255 << 24);
		for (int i = 0; i < imgSize; i++) {
			if (img[i] == value) {
				img[i] = 0;
			}
		}
		return c.createImage(new MemoryImageSource(width, height, img, 0, width));
	}

	static public Frame getFrame(Component comp) {
		// Only ancestors are checked, not comp itself, and comp must lie inside a Frame, because a
		// null parent would be dereferenced on the next call.
		Container cont = comp.getParent();
		if (cont instanceof Frame) {
			return (Frame) cont;
		}
		else {
			return getFrame(cont);
		}
	}

	/**
	 * A helper method which is used in function 'HOK'
	 */
	static public Vector getSimpleMultipliers(int N) {
		Vector vector = new Vector();
		if (N <= 0) {
			return vector;
		}
		if (N == 1) {
			vector.addElement(new Integer(1));
			return vector;
		}
		// Trial division restarts at 2 after each hit (i = 1, then i++). Example 12: 2 leaves 6, 2
		// leaves 3, the loop ends at i < 3, and the remaining 3 is added, giving 2, 2, 3.
		for (int i = 2; i < N; i++) {
			if (N % i == 0) {
				vector.addElement(new Integer(i));
				N /= i;
				i = 1;
			}
		}
		if (N != 1) {
			vector.addElement(new Integer(N));
		}
		return vector;
	}

	static public Point getVertex(Rectangle rect, int vertexNumber) {
		if (rect == null) {
			throw new IllegalArgumentException("Rect is null");
		}
		if (vertexNumber < 0 || vertexNumber > 3) {
			throw new IllegalArgumentException("vertexNumber is incorrect");
		}
		// Vertices run top-left, top-right, bottom-right, bottom-left in AWT coordinates, where y
		// grows downward.
		switch (vertexNumber) {
			case 0 : {
				return new Point(rect.x, rect.y);
			}
			case 1 : {
				return new Point(rect.x + rect.width, rect.y);
			}
			case 2 : {
				return new Point(rect.x + rect.width, rect.y + rect.height);
			}
			case 3 : {
				return new Point(rect.x, rect.y + rect.height);
			}
		}
		return null;
	}

	/**
	 * Finds the least common multiple, or -1 if an argument is not positive
	 */
	static public int HOK(int N1, int N2) {
		if (N1 > 0 && N2 > 0) {
			Vector v1 = getSimpleMultipliers(N1);
			Vector v2 = getSimpleMultipliers(N2);
			// Each factor of v1 removes one equal factor from v2, so the product below takes the
			// larger multiplicity of every prime. Example 12 and 18: [2,2,3] and [2,3,3] leave v2
			// = [3], giving 36.
			for (int i = 0; i < v1.size(); i++) {
				Integer value1 = (Integer) v1.elementAt(i);
				for (int j = 0; j < v2.size(); j++) {
					Integer value2 = (Integer) v2.elementAt(j);
					if (value2.intValue() == value1.intValue()) {
						v2.removeElement(value2);
						break;
					}
				}
			}
			int result = 1;
			for (int i = 0; i < v1.size(); i++) {
				result *= ((Integer) v1.elementAt(i)).intValue();
			}
			for (int i = 0; i < v2.size(); i++) {
				result *= ((Integer) v2.elementAt(i)).intValue();
			}
			return result;
		}
		else {
			return -1;
		}
	}

	static public boolean isEqual(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) < 1;
	}

	/**
	 * Creates a url for a file in the directory of the base url
	 */
	static public URL makeFileURL(URL url, String file) {
		String urlString = url.toString();
		int lastIndex = urlString.lastIndexOf('/');
		URL newURL = null;
		try {
			// Keeps everything up to and including the last slash and appends file; a malformed
			// result is caught and null is returned.
			newURL = new URL(urlString.substring(0, lastIndex + 1) + file);
		} catch (Exception e) {}
		return newURL;
	}

	/**
	 * Makes a full file path from the url and a local file name in its directory.
	 */
	static public String makeFullFilePath(URL url, String fileName) {
		String urlString = url.toString();
		int lastIndex = urlString.lastIndexOf('/');
		// Drops the first five characters of the URL text, cuts after the last slash and appends
		// fileName.
		String string = urlString.substring(5, lastIndex + 1) + fileName;
		print(string);
		return string;
	}

	/**
	 *<pre>
	 *  `-------------------------------
	 *     | v-b | chifted v  | e-chifted v |
	 *  `-------------------------------
	 *   a         b                       c   e
	 *     begin    value              end
	 *  </pre>
	 */
	static public double makeSmartShiftInsideSegment(double begin, double end, double value, double shift) {
		if (begin > end) {
			throw new IllegalArgumentException("begin > end");
		}
		if (value < begin || value > end) {
			throw new IllegalArgumentException("value < begin || value >end");
		}
		if (shift < 0) {
			throw new IllegalArgumentException("shift < 0");
		}
		// --------------------------------------------------
		if (shift > 1) {
			double e_v = (end - value) / shift; // e_v = e - end
			return end - e_v;
		}
		else {
			// a + (v - a) * k = b;
			double v_b = (value - begin) * shift; // v_b == value_new - begin
			return begin + v_b;
		}
	}

	static public final Color multiplyColor(Color color, double k) {
		int red = (int) (color.getRed() * k);
		int green = (int) (color.getGreen() * k);
		int blue = (int) (color.getBlue() * k);
		int max = red;
		max = max < green ? green : max;
		max = max < blue ? blue : max;
		// scale down so that no component exceeds 255
		if (max > 255) {
			k = 255.0 / max;
		}
		else {
			k = 1.0;
		}
		red *= k;
		green *= k;
		blue *= k;
		return new Color(red, green, blue);
	}

	/** 
	 * Transforms a positive angle to the negative one*/
	static public double negativeAngle(double positiveAngle) {
		if (positiveAngle < 0) {
			throw new IllegalArgumentException("PositiveAngle must be really positive");
		}
		if (positiveAngle >= (2 * Math.PI)) {
			throw new IllegalArgumentException("PositiveAngle must be less than 2PI");
		}
		if (positiveAngle == 0) {
			return 0;
		}
		// Maps [0, 2π) onto (-2π, 0] and keeps 0 as 0; π/2 becomes -3π/2.
		return (positiveAngle - (2 * Math.PI));
	}

	static public final void print(String message) {
	}

	/** 
	 * Use this method to print errors
	 */
	static public final void printError(String _error) {
		System.out.println("Error: " + _error);
		// The message goes to stdout while dumpStack writes the trace to stderr.
		Thread.currentThread().dumpStack();
	}

	static public final Point rotate(Point point, double angle) {
		double cosa = Math.cos(angle);
		double sina = Math.sin(angle);
		// Example: (10, 0) rotated by π/2 gives (0, -10).
		return new Point(round(point.x * cosa + point.y * sina), round(-point.x * sina + point.y * cosa));
	}

	static public final int round(double value) {
		// rint rounds halves to the even neighbor, so 2.5 gives 2 and 3.5 gives 4.
		return (int) Math.rint(value);
	}

	static public void setOutputFrame(Frame frame) {
		frame.setLayout(new BorderLayout());
		frame.add("Center", textArea);
		frame.show();
	}

	static public void sleep(int milsec) {
		try {
			Thread.sleep(milsec);
		} catch (InterruptedException e) {
			print("" + e);
		}
	}

	static public Color whiter(Color color) {
		// Moves each component halfway to 255; 100 becomes 177.
		return new Color((255 + color.getRed()) / 2, (255 + color.getGreen()) / 2, (255 + color.getBlue()) / 2);
	}
}
