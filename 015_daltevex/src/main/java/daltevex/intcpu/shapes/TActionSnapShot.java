/*
 * Runs two shape actions: one takes a snapshot of a screen rectangle and pastes it, the other
 * moves a shape's rectangle in every sight while recording an undo. The snapshot action parses
 * five commands, redraws the graph engine, grabs the rectangle as an image and hands it to
 * ActivityManager.paste. When the last command is "true", any pixel whose RGB matches the applet
 * background first gets alpha zero. getPixels is a static helper that reads an image's pixels
 * through a PixelGrabber.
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

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TSimulatorApplet;

public class TActionSnapShot extends TAction{
	public TActionSnapShot(SimInfoCLASS sim){
		super(sim);
	}

	/**
	 * coms holds x, y, width, height and a transparency flag, in that order. A wrong count or a
	 * non-integer leaves undo null and pastes nothing.
	 */
	public void executeAction(String[] coms){
		undo = null;
		if (coms.length != 5){
			System.err.println("Invalid coms length in TActionSnapShot.executeAction");
			return;
		}
		int x,y,width,height;
		boolean t = false;
		try{
			x = Integer.parseInt(coms[0]);
			y = Integer.parseInt(coms[1]);
			width = Integer.parseInt(coms[2]);
			height = Integer.parseInt(coms[3]);
		}catch (NumberFormatException exc){
			System.err.println("Bad number format in TActionSnapShot.executeAction");
			return;
		}
		// Only the exact string "true" turns transparency on; any other text, "TRUE" included,
		// leaves it off.
		t = coms[4].equals("true");

		// Pauses 100 ms before redrawing; an interruption is swallowed and the snapshot goes
		// ahead.
		try{ Thread.sleep(100); } catch (InterruptedException exc){}

		SimInfo.graphEngine.Invalidate();
		Image image = SimInfo.graphEngine.takesnapshot(new Rectangle(x,y,width,height));

		if (t){//make transparent same color of background
			Color back = SimInfo.applet.getBackground();
			//create 1*1 image and get its pixels
			Image backgraund = SimInfo.applet.createImage(1,1);
			Graphics g = backgraund.getGraphics();
			g.setColor(back);
			g.fillRect(0,0,1,1);
			int[] backPixels = ActivityManager.grabPixelsFromImage(backgraund);
			int backRed = backPixels[0] >> 16 & 0xff;
			int backGreen = backPixels[0] >> 8 & 0xff;
			int backBlue = backPixels[0] & 0xff;
			//get image pixels
			int[] pixels = ActivityManager.grabPixelsFromImage(image);
			for (int i = 0; i < pixels.length; i++){
				int tr = pixels[i] >> 24 & 0xff;
				int red = pixels[i] >> 16 & 0xff;
				int green = pixels[i] >> 8 & 0xff;
				int blue = pixels[i] & 0xff;
				// Only RGB is compared, so alpha has no effect on the match. For example, with
				// background 0xFFC0C0C0, pixel 0xFFC0C0C0 becomes 0x00C0C0C0 and every other pixel
				// is unchanged.
				if (red == backRed && green == backGreen && blue == backBlue)
					tr = 0;
				pixels[i] = (tr << 24) | (red << 16) | (green << 8) | blue;
			}
			int imagewidth = image.getWidth(SimInfo.applet.activityManager);
			int imageheight = image.getHeight(SimInfo.applet.activityManager);
			//create imageSource from pixels
			MemoryImageSource source = new MemoryImageSource(imagewidth,imageheight,pixels,0,imagewidth);
			image = SimInfo.applet.createImage(source);
		}

		TSimulatorApplet applet = SimInfo.applet;
		ActivityManager.paste(image);
	}
	public String getName(){
		return "snapshot";
	}

	/**
	 * Grabs the whole image at its reported size through a copy made from the same source. Returns
	 * null if the grab is interrupted or aborted.
	 */
	public static int[] getPixels(Image img, Component comp){
		int x = 0, y = 0, w = img.getWidth(comp), h = img.getHeight(comp);

		Image image = comp.createImage(img.getSource());

		int[] pixels1 = new int[w * h];
		int[] pixels2 = new int[w * h];

		PixelGrabber pg1 = new PixelGrabber (img, x, y, w, h, pixels1, 0, w);
		PixelGrabber pg2 = new PixelGrabber (image, x, y, w, h, pixels2, 0, w);

		pg1.setColorModel(ColorModel.getRGBdefault());
		// Masks of 0xff for red, 0xff00 for green and 0xff0000 for blue place red in the low byte
		// of each returned int.
		pg2.setColorModel(new DirectColorModel(32, 0xff, 0xff00, 0xff0000));

		try {
			pg1.grabPixels();
			pg2.grabPixels();
		} catch (InterruptedException e) { return null; }

		if (((pg1.status() & ImageObserver.ABORT) != 0) ||
			((pg2.status() & ImageObserver.ABORT) != 0) )
			return null;

		return pixels2;
	}
}
