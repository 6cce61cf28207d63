/*
 * Draws a rotatable sight from an image. setBaseImage centers the image on a transparent square
 * whose side covers the image diagonal, so corners are never clipped when the image turns, and
 * filters that square into res at the current angle. rotate reruns RotatePictureFilter and blocks
 * until the new image is ready. Show draws res centered on the origin unless the drawImageObj path
 * is active. That path is used only on Macintosh with the Microsoft VM: a TIGEClass object then
 * receives res's pixels and is registered with the graph engine or removed from it. Contains tests
 * the rotated outline and then the pixel's alpha.
 */
package daltevex.intcpu.cs;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import daltevex.ge.GEInterface;

abstract public class TRotatablePictureSight extends TRotatableSight {

	/**
	 * Unpadded source image; at angle zero, getRoughRect is sized from it.
	 */
	public Image rootImage;

	/**
	 * Padded square that the rotation filter reads.
	 */
	public Image baseImage;
	//base rotated image(create as rectangular sized img
	public Image res;
	//rotated image

	TIGEClass drawImageObj;
	RotatePictureFilter filter;
	private String imageName;
	/**
	 * Fixed when the object is created, from the OS and VM type.
	 */
	protected boolean useDrawImageObj = (SimInfoCLASS.getOSType() == SimInfoCLASS.MACINTOSH) && (SimInfoCLASS.getVMType() == SimInfoCLASS.MICROSOFT_VM);

	public TRotatablePictureSight(TElementBase _parent, String imageName) {
		super(_parent);
		filter = new RotatePictureFilter(0);
		this.imageName = imageName;
	}

	/**
	 * w and h are the x and y offsets in dim, not sizes. sim must fit inside dim at that offset,
	 * or the pixel copy goes out of bounds. The result is a new image.
	 */
	public static Image concatImages(Image dim, Image sim, int w, int h, Component comp) {
		int[] sourcePixels = getPixels(sim, comp);
		int[] destPixels = getPixels(dim, comp);
		int dimWidth = dim.getWidth(comp);
		int dimHeight = dim.getHeight(comp);
		int simWidth = sim.getWidth(comp);
		int simHeight = sim.getHeight(comp);

		for (int i = 0; i < simWidth; i++)
			for (int j = 0; j < simHeight; j++)
				destPixels[h * dimWidth + w + i + j * dimWidth] = sourcePixels[i + j * simWidth];

		return comp.createImage(new MemoryImageSource(dimWidth, dimHeight, ColorModel.getRGBdefault(), destPixels, 0, dimWidth));
	}

	/**
	 * The outline mirrors baseRoughRect's top-left corner through the origin, which assumes that
	 * rect is centered.
	 */
	public boolean Contains(Point point) {
		Rectangle rect = baseRoughRect;
		Polygon outline = new Polygon();
		outline.addPoint(rect.x, rect.y);
		outline.addPoint(-rect.x, rect.y);
		outline.addPoint(-rect.x, -rect.y);
		outline.addPoint(rect.x, -rect.y);

		TRotatableSight.rotatePolygon(outline, getAngle());
		if (!outline.contains(point))
			return false;

		// transparent pixels of the rotated image are not part of the sight
		int x = baseImage.getWidth(SimInfo.applet) / 2;
		int y = baseImage.getHeight(SimInfo.applet) / 2;
		int pix = getPixel(res, point.x + x, point.y + y, SimInfo.applet);
		// Takes the alpha byte of the ARGB pixel. Zero means fully transparent, which getPixel
		// also returns on failure.
		pix >>>= 24;
		pix &= 255;
		if (pix == 0)
			return false;

		return true;
	}

	private Image createBaseImage(Image image) {
		int w = image.getWidth(SimInfo.applet);
		int h = image.getHeight(SimInfo.applet);
		// Example: a 30x40 image has diagonal 50, so size is 51 and the image is pasted at offset
		// (10,5).
		int size = (int) (Math.sqrt(w * w + h * h) + .5);
		size++;
		Image canvas = createBKImage(size);
		canvas = concatImages(canvas, image, size / 2 - w / 2, size / 2 - h / 2, SimInfo.applet);
		return canvas;
	}

	protected Image createBKImage(int s) {
		return createBKImage(s, 0, 0, 0);
	}

	protected Image createBKImage(int s, int r, int g, int b) {
		int[] pix = new int[s * s];
		// No alpha bits are set, so every pixel is fully transparent, even when r, g and b are not
		// zero.
		int color = (r << 16) | (g << 8) | b;
		for (int i = 0; i < pix.length; i++)
			pix[i] = color;

		return SimInfo.applet.createImage(new MemoryImageSource(s, s, ColorModel.getRGBdefault(), pix, 0, s));
	}

	/**
	 * Replaces the superclass list: four THotSpotSpec corners share a region built from null, and
	 * the rotate hot spot goes last at index 4, where detectAngle and moveHotSpot look for it. reg
	 * is null until TRotatableSight.Initialize creates it.
	 */
	protected void fillHotSpotsVector() {
		TWRectOpRegion r = new TWRectOpRegion(null);
		for (int i = 0; i < 4; i++) {
			THotSpotSpec hs = new THotSpotSpec(true, r, "resizeHS_" + i);
			addHotSpot(hs);
		}
		THotSpot hs = new TRotateHotSpot(true, reg, "rotateHotspot");
		addHotSpot(hs);
	}

	/**
	 * Returns 0 on interruption or abort, which Contains reads as a transparent pixel.
	 */
	public static int getPixel(Image img, int x, int y, Component comp) {
		int w = img.getWidth(comp);
		int[] pixels = new int[1];
		PixelGrabber pg = new PixelGrabber(img, x, y, 1, 1, pixels, 0, w);
		pg.setColorModel(ColorModel.getRGBdefault());
	
		try {
			pg.grabPixels();
		} catch (InterruptedException e) {
			System.err.println("interrupted  waiting  for  pixels in TRotatablePictureSight.getPixel!");
			return 0;
		}
		if ((pg.status() & ImageObserver.ABORT) != 0) {
			System.err.println("image  fetch  aborted  or  errored in TRotatablePictureSight.getPixel");
			return 0;
		}
		return pixels[0];
	}

	/**
	 * The image must already be loaded so that its width and height are known. Returns null on
	 * interruption or abort.
	 */
	public static int[] getPixels(Image img, Component comp) {
		int x = 0;
		int y = 0;
		int w = img.getWidth(comp);
		int h = img.getHeight(comp);
		int[] pixels = new int[w * h];
		PixelGrabber pg = new PixelGrabber(img, x, y, w, h, pixels, 0, w);
		pg.setColorModel(ColorModel.getRGBdefault());
		try {
			pg.grabPixels();
		} catch (InterruptedException e) {
			return null;
		}
		if ((pg.status() & ImageObserver.ABORT) != 0) {
			return null;
		}
		return pixels;
	}

	/**
	 * Example at angle zero: a 30x40 root image gives (-15,-20,30,40). The rotated rect is copied
	 * because getRotatedRoughRect returns a shared object.
	 */
	protected Rectangle getRoughRect() {
		if (getAngle() == 0) {
			int w = rootImage.getWidth(null);
			int h = rootImage.getHeight(null);
			return new Rectangle(-w / 2, -h / 2, w, h);
		}
		Rectangle r = getRotatedRoughRect();
		return new Rectangle(r.x, r.y, r.width, r.height);
	}

	public void Initialize() {
		Image im = SimInfo.getImage(imageName);
		// Must come before super.Initialize, because the superclass Initialize methods call
		// getRoughRect, which reads rootImage.
		setBaseImage(im);
		if (isToUseDrawImageObj()) {
			Point p = globalGetRefPoint();
			drawImageObj = new TIGEClass(p.x, p.y, getGlobalLevel(), res, this);
		}
		super.Initialize();
	}

	protected boolean isToUseDrawImageObj() {
		return useDrawImageObj;
	}

	public void putOnScreenGEObject() {
		super.putOnScreenGEObject();
		if (!isHidden() && isToUseDrawImageObj())
			SimInfo.graphEngine.RegisterGraphicObject((GEInterface) drawImageObj);
	}

	public void removeFromScreenGEObject() {
		super.removeFromScreenGEObject();
		if (isToUseDrawImageObj())
			SimInfo.graphEngine.RemoveGraphicObject((GEInterface) drawImageObj);
	}

	public void rotate(double angle) {
		super.rotate(angle);
		filter.setAngle(angle);
		if (baseImage != null) {
			res = SimInfo.applet.createImage(new FilteredImageSource(baseImage.getSource(), filter));
			MediaTracker tracker = new MediaTracker(SimInfo.applet);
			tracker.addImage(res, 0);
			try {
				// Blocks until the filtered image is complete; an interruption is ignored and the
				// image may be incomplete.
				tracker.waitForAll();
			} catch (Exception ignore) {
			}
		}
		if (res != null)
			if (isToUseDrawImageObj())
				drawImageObj.setPixels(getPixels(res, SimInfo.applet), res.getWidth(null), res.getHeight(null));
		setRedrawFlagForAll();
	}

	public void setBaseImage(Image im) {
		rootImage = im;
		baseImage = createBaseImage(im);
		if (baseImage != null) {
			res = SimInfo.applet.createImage(new FilteredImageSource(baseImage.getSource(), filter));
			MediaTracker tracker = new MediaTracker(SimInfo.applet);
			tracker.addImage(res, 0);
			try {
				tracker.waitForAll();
			} catch (Exception ignore) {
			}
		}
	}

	protected void Show(Graphics gc) {
		if (res == null)
			return;

		if (!isToUseDrawImageObj()) {
			int xx = res.getWidth(null) / 2;
			int yy = res.getHeight(null) / 2;
			// Example: a 51x51 res is drawn at (-25,-25).
			gc.drawImage(res, -xx, -yy, SimInfo.applet);
		}
	}
}
