/*
 * Canvas that draws its image centred on a fixed point with a blue frame, and can also give a copy
 * of the image with a one-pixel black border.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A custom canvas class to handle LNC canvas.
 * @see Canvas
 */
public class ImageCanvas extends Canvas
{
	private Image image;

	public Image getImage()
	{
		return image;
	}

	public Image getImageWithBorder(Component comp)
	{
		// The new image is two pixels larger on each axis, so the copy drawn at offset (1,1)
		// leaves room for a one-pixel frame on every side.
		Image bImage = comp.createImage(image.getWidth(null) + 2, image.getHeight(null) + 2);
		Graphics gc = bImage.getGraphics();
		gc.drawImage(image, 1, 1, null);
		gc.setColor(Color.black);
		gc.drawRect(0, 0, image.getWidth(null) + 1, image.getHeight(null) + 1);
		return bImage;
	}

	public void paint(Graphics gc)
	{
		super.paint(gc);
		if (image != null)
		{
			// Centres the image on point (165,147); for example, a 100x50 image starts at
			// (115,122).
			int xStart = 165 - image.getWidth(null) / 2;
			int yStart = 147 - image.getHeight(null) / 2;
			gc.drawImage(image, xStart, yStart, null);
			gc.setColor(Color.blue);
			gc.drawRect(xStart, yStart, image.getWidth(null), image.getHeight(null));
		}
	}

	public void setImage(Image image)
	{
		this.image = image;
	}
}
