/*
 * Loads an image resource from the classpath into a Toolkit image and blocks until it is fully
 * decoded, returning null on any failure. readAll supplies the raw bytes, and the one-argument
 * overload resolves names relative to this class's package.
 */
package daltevex.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {
	/**
	 * The lower-cased java.vendor system property, read once when the class loads.
	 */
	static String javaVendor = System.getProperty("java.vendor").toString().toLowerCase();

	public static Image getImageFromJAR(String fileName) {
		return getImageFromJAR(fileName, new ImageLoader());
	}

	/**
	 * Loads an image resource relative to the class of the given object.
	 */
	public static Image getImageFromJAR(String fileName, Object basePackageObjact) {
		if (fileName == null) {
			return null;
		}
		Image image = null;
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		try {
			InputStream in = basePackageObjact.getClass().getResourceAsStream(fileName);
			byte[] data = readAll(in);
			image = toolkit.createImage(data);
			if (image != null) {
				toolkit.prepareImage(image, -1, -1, null);
				try {
					while (true) {
						// Polls every 10 ms: ALLBITS or FRAMEBITS ends the wait, and ABORT or
						// ERROR returns null. An interrupt leaves the loop and returns the image
						// as it stands.
						int res = toolkit.checkImage(image, -1, -1, null);
						if ((res & ImageObserver.ABORT) != 0) { // aborted or error
							return null;
						}
						if ((res & ImageObserver.ERROR) != 0) { // aborted or error
							return null;
						}
						if ((res & ImageObserver.ALLBITS) != 0 || (res & ImageObserver.FRAMEBITS) != 0) { // complete load
							break;
						}
						Thread.sleep(10);
					}
				} catch (InterruptedException e) {}
			}
		} catch (Exception exc) {
			// A missing resource gives a null stream, which fails inside readAll and also ends
			// here.
			return null;
		}
		return image;
	}

	/**
	 * Reads the whole stream into a byte array and closes it.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		if (in.getClass().getName().equals("sun.plugin.cache.EmptyInputStream")) {
			throw new IOException("EmptyInputStream for reading");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// available() only sizes the buffer; the loop reads until end of stream whatever that
		// estimate was.
		int length = in.available();
		if (length == 0) {
			length = 1024;
		}
		byte[] data = new byte[length];
		int count;
		while ((count = in.read(data)) != -1) {
			out.write(data, 0, count);
		}
		in.close();
		out.close();
		return out.toByteArray();
	}
}
