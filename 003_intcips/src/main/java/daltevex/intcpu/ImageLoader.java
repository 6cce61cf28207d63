/*
 * Loads an image stored as a class resource. The resource name resolves against ImageLoader's own
 * package, so "save.jpeg" means daltevex/intcpu/save.jpeg. Both getImageFromJAR overloads read the
 * whole stream into bytes and hand them to Toolkit.createImage. They return null for a null name
 * or for any failure while reading.
 */
package daltevex.intcpu;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader
{
	/**
	 * The vendor string is read and lowercased once, when the class loads.
	 */
	static String javaVendor = System.getProperty("java.vendor").toString().toLowerCase();

	public static Image getImageFromJAR(String resName)
	{
		if(resName==null)
			return(null);

		Image retImage=null;
		byte b[] = null;
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		InputStream in = null;
		
		SimInfoCLASS.assertMSSystemPermission();

		// On a vendor string containing "sun", or on Mac OS X, the stream is wrapped in a buffer
		// of only 16 bytes.
		if(javaVendor.indexOf("sun")!=-1 || isUnderMacOSX())
		{
			in = new BufferedInputStream
				( (	(	new ImageLoader()
						).getClass()
					).getResourceAsStream(resName)
				  ,16
				);
		}
		else
		{
			in=((new ImageLoader()
				).getClass()
			   ).getResourceAsStream(resName);
		}
		// A missing resource gives a null stream, so readAll throws and the catch returns null.
		try
		{
			b = readAll(in);
			retImage = toolkit.createImage (b);
		}
		catch(Exception exc)
		{
			return(null);
		}
		return(retImage);
	}

	/** Reads the stream to its end: available() may report fewer bytes than the resource holds. */
	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte buf[] = new byte[4096];
		int noOfBytes;
		// Reads 4096-byte chunks until read returns -1.
		while((noOfBytes = in.read(buf)) != -1)
			bos.write(buf, 0, noOfBytes);
		return(bos.toByteArray());
	}

	protected static boolean isUnderMacOSX()
	{
		String osName = System.getProperty("os.name").toString().toLowerCase();
		// Both "mac" and "os x" must appear in the name, so "mac os x" gives true and "mac os"
		// gives false.
		if(osName.indexOf("mac")!=-1)
		{
			if(osName.indexOf("os x")!=-1)
				return(true);
			else
				return(false);
		}
		else
			return(false);
	}

	public static Image getImageFromJAR(String resName, Object objInAppletPackage)
	{
		if(resName==null)
			return(null);

		Image retImage=null;
		byte b[] = null;
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		InputStream in = null;

		SimInfoCLASS.assertMSSystemPermission();

		if(javaVendor.indexOf("sun")!=-1 || isUnderMacOSX())
		{
			in = new BufferedInputStream
				( (	(	new ImageLoader()
						).getClass()
					).getResourceAsStream(resName)
				  ,16
				);
		}
		else
		{
			in=((new ImageLoader()
				).getClass()
			   ).getResourceAsStream(resName);
		}
		try
		{
			b = readAll(in);
			retImage = toolkit.createImage (b);
		}
		catch(Exception exc)
		{
			return(null);
		}
		return(retImage);
	}
}
