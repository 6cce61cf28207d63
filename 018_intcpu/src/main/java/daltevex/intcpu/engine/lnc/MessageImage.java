/*
 * Carries a text message in place of an optical picture, as a 1×1 image that rejects a null
 * message. It renders the message as white text on a black square.
 */
package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

public class MessageImage extends OpticalImage {
	
	protected String message;
	protected Font font = new Font ("serif", Font.PLAIN, 12);
	
	public MessageImage (String message) {
		super (1, 1, true);
		if (message == null)
			throw new IllegalArgumentException ("Message is null");
		this.message = message;
	}
	
	/**
	 * A throwaway 10×10 image supplies the font metrics. The square's side is the text width plus
	 * 20, so an 80-pixel message gives a 100×100 image with its baseline at 56.
	 */
	public Image dumpToImage (Component component) {
		Image newImage = component.createImage (10, 10);
		Graphics g = newImage.getGraphics ();
		g.setFont (font);		
		int messageWidth = g.getFontMetrics ().stringWidth (message);
		int imageWidth = messageWidth + 20;
		newImage = component.createImage (imageWidth, imageWidth);
		g = newImage.getGraphics ();
		g.setFont (font);
		g.setColor (Color.black);
		g.fillRect (0, 0, imageWidth, imageWidth);
		g.setColor (Color.white);
		g.drawString (message, 10, imageWidth / 2 + font.getSize () / 2);
		return newImage;
	}
	
}
