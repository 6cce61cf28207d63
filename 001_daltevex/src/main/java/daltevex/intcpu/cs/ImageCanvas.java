package daltevex.intcpu.cs;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Canvas that shows one image, shrunk to fit its bounds with the proportions kept and centered;
 * a smaller image is drawn at its own size. Used for the tool icons of the tools permissions box
 * and for the preview of a pasted image.
 */
public class ImageCanvas extends Canvas
{
	private Image image;
	private Dimension size;

	/**
	 * Canvas with a fixed preferred size and no image yet.
	 */
	public ImageCanvas(Dimension size)
	{
		// The size is copied so that later changes to the caller's Dimension do not resize the
		// canvas.
		this.size = new Dimension(size);
	}

	/**
	 * Canvas showing the given image; its preferred size is the image size.
	 */
	public ImageCanvas(Image image)
	{
		this.image = image;
	}

	public Dimension getPreferredSize()
	{
		// A fixed size takes priority over the image size. A new Dimension is returned each time
		// so callers cannot change the field.
		if (size != null)
			return new Dimension(size);
		// An image whose size is not known yet reports -1, so the inherited preferred size is used
		// until it loads.
		if (image != null && image.getWidth(this) > 0 && image.getHeight(this) > 0)
			return new Dimension(image.getWidth(this), image.getHeight(this));
		return super.getPreferredSize();
	}

	public void paint(Graphics g)
	{
		if (image == null)
			return;
		int iw = image.getWidth(this);
		int ih = image.getHeight(this);
		// Size not known yet: imageUpdate repaints once the image has loaded.
		if (iw <= 0 || ih <= 0)
			return;
		Dimension d = getSize();
		// k is capped at 1 so a small image is never enlarged. For example, a 200x100 image on a
		// 100x100 canvas gives k 0.5 and is drawn 100x50 at (0, 25).
		double k = Math.min(1.0, Math.min((double) d.width / iw, (double) d.height / ih));
		int w = (int) Math.round(iw * k);
		int h = (int) Math.round(ih * k);
		g.drawImage(image, (d.width - w) / 2, (d.height - h) / 2, w, h, this);
	}

	/**
	 * Replaces the shown image; null leaves the canvas blank.
	 */
	public void setImage(Image image)
	{
		this.image = image;
		repaint();
	}
}
