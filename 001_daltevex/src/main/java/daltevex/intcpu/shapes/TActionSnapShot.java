/*
 * Captures a rectangle of the rendered simulation and passes it to the static
 * ActivityManager.paste. The command gives x, y, width, height and a flag. When the flag is set, a
 * copy is built in which pixels matching the applet background color get alpha 0. The clipboard's
 * transparency support then decides which images go to paste.
 */
package daltevex.intcpu.shapes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import daltevex.cpu.sysutil.SystemClipboardFactory;
import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;

/** The class TActionSnapShot where image snap shot action is defined
*/
public class TActionSnapShot extends TAction {

	public TActionSnapShot(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {

		undo = null;
		
		// Arguments are x, y, width, height and the transparency flag in that order; any other
		// count prints an error and returns.
		if(coms.length !=5) {
			System.err.println("Invalid coms length in TActionSnapShot.executeAction");
			return;
			}

		int x, y, width, height;
		boolean t = false;
		
		try {
			x = Integer.parseInt(coms[0]);
			y = Integer.parseInt(coms[1]);
			width = Integer.parseInt(coms[2]);
			height = Integer.parseInt(coms[3]);
			
			}
		catch(NumberFormatException exc) {
			System.err.println("Bad number format in TActionSnapShot.executeAction");
			return;
			}
			
		// Only the exact lowercase string true enables transparency; any other text leaves the
		// flag false.
		t = coms[4].equals("true") ? true : false;
			
		// Do not remove next row!!!!!!!!
		try {Thread.sleep(100); } catch(InterruptedException exc) {}
		
		SimInfo.graphEngine.Invalidate();
		
		Image image = SimInfo.graphEngine.takesnapshot(new Rectangle(x, y, width, height));
		Image newImage = null;
		
		if(t) {
			
			Color back = SimInfo.applet.getBackground();
			// The background color is painted into a 1x1 image and read back through the same
			// grabPixelsFromImage call used on the snapshot, so both colors are compared in the
			// form that call returns.
			Image backgraund = SimInfo.applet.createImage(1,1);
		
			Graphics g = backgraund.getGraphics();
			g.setColor(back);
			g.fillRect(0,0,1,1);
			
			int[] backPixels = ActivityManager.grabPixelsFromImage(backgraund);
			
			int backRed = (backPixels[0]>>16) & 0xFF;
			int backGreen = (backPixels[0]>>8) & 0xFF;
			int backBlue = (backPixels[0]) & 0xFF;
			
			int[] pixels = ActivityManager.grabPixelsFromImage(image);

			for(int i=0; i<pixels.length; i++) {
			
				int tr = (pixels[i]>>24) & 0xFF;
				int red = (pixels[i]>>16) & 0xFF;
				int green = (pixels[i]>>8) & 0xFF;
				int blue = (pixels[i]) & 0xFF;
			
				// Only exact RGB matches lose their alpha: with a background of red 0x33, green
				// 0x66, blue 0x99, a pixel with exactly those bytes gets alpha 0, while one a
				// single step off in any channel keeps its alpha.
				if(red==backRed && green == backGreen && blue == backBlue) {
					tr = 0;
				}
				
				pixels[i] = (tr << 24 | red << 16 | green << 8 | blue);
			}
			
			int imagewidth = image.getWidth(SimInfo.applet.activityManager);
			int imageheight = image.getHeight(SimInfo.applet.activityManager);
			
			// The array is read as rows of imagewidth entries, so its length must equal imagewidth
			// times imageheight.
			MemoryImageSource source = new MemoryImageSource(imagewidth, imageheight, pixels, 0, imagewidth);
			
			newImage = SimInfo.applet.createImage(source);
			
			source = null;
		}
		
		// When the flag is true and the clipboard supports transparency both images passed to paste
		// are the transparent copy; newImage is null when the flag was false.
		if(t && SystemClipboardFactory.getSysClipboard().isTransparencySupported()) {
			image = newImage;
		}
		
		ActivityManager.paste(newImage, image);
			
	}
	
	public String getName() { return "snapshot"; }
	
	/**
	 * Returns pixels2, read from a copy of img through a color model that takes red from the
	 * lowest byte and blue from the third, or null when grabbing is interrupted or aborts.
	 */
	public static int[] getPixels(Image img, Component comp) {

	    int x = 0;
	    int y = 0;
	    int w = img.getWidth(comp);
	    int h = img.getHeight(comp);
	    Image image = comp.createImage(img.getSource());
	    
	    int pixels1[] = new int[w * h];
	    int pixels2[] = new int[w * h];
	    
	    PixelGrabber pg1 = new PixelGrabber(img, x, y, w, h, pixels1, 0, w);
	    PixelGrabber pg2 = new PixelGrabber(image, x, y, w, h, pixels2, 0, w);
	    pg1.setColorModel(ColorModel.getRGBdefault());
	    pg2.setColorModel(new DirectColorModel(32, 0xFF, 0xFF00, 0xFF0000));
	    
	    try {	
	    pg1.grabPixels();
	    pg2.grabPixels();
	    }
	    catch(InterruptedException e){return null;}
	    
	    if ((pg1.status() & ImageObserver.ABORT) != 0 || (pg2.status() & ImageObserver.ABORT) != 0) 
	    return null;
	    
	    return pixels2;
	  }
}
