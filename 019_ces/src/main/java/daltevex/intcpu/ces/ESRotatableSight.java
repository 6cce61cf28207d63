/*
 * Base for element pictures that turn in 90-degree steps. It keeps one image per quarter turn,
 * selects one on rotate and uses it for drawing, for pixel-alpha hit testing and for bounds
 * centred on the reference point. Subclasses name the four images, and prepareImages loads them or
 * derives missing ones. Rotating also updates the parent's terminal rectangles for this sight's
 * index and notifies the parent. Terminal rectangles are looked up through the same index.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatablePictureSight;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.cs.TSightBase;

public abstract class ESRotatableSight extends TRotatableSight implements ESSightBase
{
	ESElementBase parent;
	/**
	 * One image per quarter turn; cImage is the one currently drawn, and Contains, getRoughRect
	 * and Show all read it.
	 */
	Image im_0;
	Image im_90;
	Image im_180;
	Image im_270;
	Image cImage;

	public ESRotatableSight(ESElementBase _parent)
	{
		super(_parent);
		parent = _parent;
	}

	public boolean Contains(Point p)
	{
		int w = cImage.getWidth(((TGraphObjectBase)this).SimInfo.applet);
		int h = cImage.getHeight(((TGraphObjectBase)this).SimInfo.applet);

		// Coordinates are relative to the image centre. For example, in a 40x20 image the point
		// (5,-3) maps to pixel (25,7). A zero alpha byte there means a transparent pixel, so the
		// point misses.
		if (p.x >= -w/2 && p.x <= w/2)
			if (p.y >= -h/2 && p.y <= h/2)
			{
				int pix = TRotatablePictureSight.getPixel(cImage, p.x + w/2, p.y + h/2, ((TGraphObjectBase)this).SimInfo.applet);
				if (pix>>>24 == 0) return false;
				else return true;
			}
		return false;
	}

	abstract ESImageInfo[] get4ImagesNames();

	public int getAngleInGradus()
	{
		// Converts radians to whole degrees and normalises to 0..359; for example, -PI/2 gives
		// -90, which becomes 270.
		int degrees = (int)Math.round(((TRotatableSight)this).getAngle() * 180 / Math.PI);
		while (degrees < 0) degrees += 360;
		while (degrees >= 360) degrees -= 360;
		return degrees;
	}

	public ESElementBase getParent()
	{
		return parent;
	}

	protected Rectangle getRoughRect()
	{
		int w = cImage.getWidth(((TGraphObjectBase)this).SimInfo.applet);
		int h = cImage.getHeight(((TGraphObjectBase)this).SimInfo.applet);
		return new Rectangle(-w/2, -h/2, w, h);
	}
	// Return global for parent but relativ to sigth terminal point.
	public Rectangle getTerminal(int index)
	{
		// t_rect holds one rectangle per sight, chosen by this sight's index in the parent list. A
		// copy is returned so that globalGetTerminal can translate it without changing the stored
		// rectangle.
		Rectangle r = parent.getTerminal(index).t_rect[((TElementBase)parent).elementSights.indexOf(this)];
		return new Rectangle(r.x, r.y, r.width, r.height);
	}
	public Rectangle globalGetTerminal(int index)
	{
		Rectangle r = getTerminal(index);
		Point p = ((TGraphObjectBase)this).globalGetRefPoint();
		r.translate(p.x, p.y);
		return r;
	}

	public void Initialize()
	{
		// accuracy and the images are set before the base Initialize runs, so cImage is already
		// assigned at that point.
		accuracy = 90.0;
		prepareImages();
		super.Initialize();
		return;
	}

	public void lightTerminal(Graphics gc, int index)
	{
		Rectangle r = parent.getTerminal(index).t_rect[((TElementBase)parent).elementSights.indexOf(this)];
		gc.setColor(Color.red);
		gc.drawOval(r.x, r.y, r.width, r.height);
	}

	void prepareImages()
	{
		ESImageInfo[] imIn = get4ImagesNames();
		// For a non-default parent, all four named images are loaded directly and nothing is
		// converted or generated.
		if (!((TElementBase)parent).isDefault())
		{
			im_0 = ((TGraphObjectBase)this).SimInfo.getImage(imIn[0].name);
			im_90 = ((TGraphObjectBase)this).SimInfo.getImage(imIn[1].name);
			im_180 = ((TGraphObjectBase)this).SimInfo.getImage(imIn[2].name);
			im_270 = ((TGraphObjectBase)this).SimInfo.getImage(imIn[3].name);
			cImage = im_0;
			return;
		}

		// loaded images must be updated
		im_0 = ((TGraphObjectBase)this).SimInfo.getImage(imIn[0].name);
		// Only entries marked available are loaded; the rest stay null and are produced further
		// down.
		if (imIn[1].isAvaliable) im_90 = ((TGraphObjectBase)this).SimInfo.getImage(imIn[1].name);
		if (imIn[2].isAvaliable) im_180 = ((TGraphObjectBase)this).SimInfo.getImage(imIn[2].name);
		if (imIn[3].isAvaliable) im_270 = ((TGraphObjectBase)this).SimInfo.getImage(imIn[3].name);

		// 0xffffffff is opaque white in ARGB. Writing 0x00ffffff clears the alpha byte, making
		// white pixels transparent, so Contains treats them as misses.
		im_0 = replaceWhiteWithTransparent(im_0, ((TGraphObjectBase)this).SimInfo.applet);
		if (im_90 != null) im_90 = replaceWhiteWithTransparent(im_90, ((TGraphObjectBase)this).SimInfo.applet);
		if (im_180 != null) im_180 = replaceWhiteWithTransparent(im_180, ((TGraphObjectBase)this).SimInfo.applet);
		if (im_270 != null) im_270 = replaceWhiteWithTransparent(im_270, ((TGraphObjectBase)this).SimInfo.applet);

		// create missing images
		if (im_90 == null) im_90 = rotateImage(im_0, 90);
		if (im_270 == null)
		{
			im_270 = rotateImage(im_0, -90);
			if (im_180 == null) im_180 = rotateImage(im_0, 180);
		}
		else if (im_180 == null) im_180 = rotateImage(im_270, -90);

		// add to list
		((TGraphObjectBase)this).SimInfo.addImageToList(im_0, imIn[0].name, true);
		((TGraphObjectBase)this).SimInfo.addImageToList(im_90, imIn[1].name, true);
		((TGraphObjectBase)this).SimInfo.addImageToList(im_180, imIn[2].name, true);
		((TGraphObjectBase)this).SimInfo.addImageToList(im_270, imIn[3].name, true);

		cImage = im_0;
	}

	Image replaceWhiteWithTransparent(Image im, Component comp)
	{
		int w = im.getWidth(comp);
		int h = im.getHeight(comp);
		int[] p = TRotatablePictureSight.getPixels(im, comp);
		for (int i=0; i<p.length; i++)
			if (p[i] == 0xffffffff) p[i] = 0xffffff;
		return comp.createImage(new MemoryImageSource(w, h, p, 0, w));
	}

	/**
	 * Empty hooks required by ESSightBase; these sights do nothing on clock ticks or on simulation
	 * start and stop.
	 */
	public void rfClock() throws Exception {};

	public void rfStartSimulation() {}

	public void rfStopSimulation() {}

	public void rotate(double angle)
	{
		// Uses the same normalisation as getAngleInGradus. An angle that is not a multiple of 90
		// keeps the previous image and only posts a status message.
		int degrees = (int)Math.round(angle * 180 / Math.PI);
		while (degrees < 0) degrees += 360;
		while (degrees >= 360) degrees -= 360;

		switch (degrees)
		{
			case 0:   cImage = im_0;   break;
			case 90:  cImage = im_90;  break;
			case 180: cImage = im_180; break;
			case 270: cImage = im_270; break;
			default:
				((TGraphObjectBase)this).SimInfo.setStatus("Unknown angle in ESRotatableSight:"+Math.round(angle * 180 / Math.PI));
		}
		// После того как изменено основное изображение сигта, обновляем
		// координаты терминалов для данного сигта и вызываем
		// метод Elementbase.rfElementRotated(sightIndex).
		for (int i=0; i<parent.terminals.size(); i++)
			parent.getTerminal(i).updateRects(degrees, ((TElementBase)parent).elementSights.indexOf(this));
		parent.rfElementRotated(((TElementBase)parent).elementSights.indexOf(this));
		// The base rotation and the redraw flag follow the terminal and parent updates.
		super.rotate(angle);
		((TSightBase)this).setRedrawFlagForAll();
		return;
	}

	Image rotateImage(Image baseImage, int angle)
	{
		// Pixel arrays are row-major (index x + y*width). For 90 and -90 the width and height
		// swap. For example, a 30x10 image turned by 90 becomes 10x30, and target (x1,y1) reads
		// source (y1, 9-x1).
		int[] t0 = TRotatablePictureSight.getPixels(baseImage, ((TGraphObjectBase)this).SimInfo.applet);
		int w0 = baseImage.getWidth(((TGraphObjectBase)this).SimInfo.applet);
		int h0 = baseImage.getHeight(((TGraphObjectBase)this).SimInfo.applet);
		int w1 = h0;
		int h1 = w0;
		if (angle == 180)
		{
			w1 = w0;
			h1 = h0;
		}

		int x1, y1, x0, y0;
		int[] t1 = new int[t0.length];
		for (x1=0; x1<w1; x1++)
			for (y1=0; y1<h1; y1++)
			{
				switch (angle)
				{
				case -90:
				case 270:
					x0 = w0 - 1 - y1;
					y0 = x1;
					t1[x1 + y1*w1] = t0[x0 + y0*w0];
					break;
				case 90:
					x0 = y1;
					y0 = h0 - 1 - x1;
					t1[x1 + y1*w1] = t0[x0 + y0*w0];
					break;
				case 180:
					x0 = w0 - 1 - x1;
					y0 = h0 - 1 - y1;
					t1[x1 + y1*w1] = t0[x0 + y0*w0];
					break;
				}
			}
		return ((Component)((TGraphObjectBase)this).SimInfo.applet).
			createImage(new MemoryImageSource(w1, h1, t1, 0, w1));
	}

	protected void Show(Graphics gc)
	{
		// Draws the image centred on the reference point, matching the bounds from getRoughRect.
		gc.drawImage(cImage,
			-cImage.getWidth(((TGraphObjectBase)this).SimInfo.applet)/2,
			-cImage.getHeight(((TGraphObjectBase)this).SimInfo.applet)/2,
			((TGraphObjectBase)this).SimInfo.applet);
		return;
	}
}
