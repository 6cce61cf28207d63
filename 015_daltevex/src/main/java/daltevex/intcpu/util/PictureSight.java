/*
 * Shows an image loaded from a file name, centred on the sight's origin. The image is loaded in
 * Initialize, and again on demand by getRoughRect whenever it is null. getRoughRect derives a
 * centred rectangle from the image size, and Contains, Show and the four corner hotspots all use
 * that rectangle. The file name is the only field saved and restored.
 */
package daltevex.intcpu.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;

public class PictureSight extends TSightBase {

    protected String imageFileName;

    protected Image image = null;

    public PictureSight(TElementBase parent, String ifn) {
	super(parent);
	imageFileName = ifn;
    }

    public boolean Contains(Point p) {
	return getRoughRect().contains(p);
    }

    public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
	srm.saveField("imageFileName", imageFileName);
    }

    protected void fillHotSpotsVector() {
	Rectangle rect = getRoughRect();
	// One hotspot per rectangle vertex, with Utilites.getVertex choosing the corner by index 0 to
	// 3.
	for (int i = 0; i < 4; i++) {
	    THotSpot hp = new THotSpot(true,
				       new TWholeOpRegion(0),
				       "hotspot" + i);
	    hp.setStatus(0);
	    hp.setRefPoint(Utilites.getVertex(rect, i));
	    addHotSpot(hp);
	}
    }

    protected Rectangle getRoughRect() {
	if (image == null) loadImage();
	int width = image.getWidth(SimInfo.applet);
	int height = image.getHeight(SimInfo.applet);
	// Centred on the origin: for example, a 40x20 image gives the rectangle (-20, -10, 40, 20).
	return new Rectangle(-width/2, -height/2, width, height);
    }

    public void Initialize() {
	super.Initialize();
	loadImage();
	if (!parent.isDefault()) putOnScreen();
    }

    public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);
	// A missing field falls back to "select.gif".
	imageFileName = srm.getString("imageFileName", "select.gif");
    }

    private void loadImage() {
	image = SimInfo.getImage(imageFileName);
	int attemptCounter = 0;
	final int MAX_TRIES = 2;
	int width, height;
	// AWT reports -1 for a width or height that is not yet known. Drawing the image into a scratch
	// 100x100 buffer is repeated until both are known or MAX_TRIES (2) attempts are used.
	do {
	    // drawing the image once into an offscreen buffer
	    // makes its width and height available
	    Image tempImage = SimInfo.applet.createImage(100,100);
	    Graphics g = tempImage.getGraphics();
	    g.drawImage(image, 0, 0, SimInfo.applet);
	    tempImage.flush();
	    width = image.getWidth(SimInfo.applet);
	    height = image.getHeight(SimInfo.applet);
	    attemptCounter++;
	} while ((width < 0 || height < 0) && attemptCounter < MAX_TRIES);
	// The 100x50 placeholder ensures getRoughRect and Show always work with a real, non-negative
	// size even when the file fails to load.
	if (width < 0 || height < 0) {
	    // fall back to a placeholder when the image can't be loaded
	    image = SimInfo.applet.createImage(100,50);
	    Graphics g = image.getGraphics();
	    g.setColor(Color.black);
	    g.setFont(new Font("serif", Font.PLAIN, 12));
	    g.drawString("Out of image", 10, 30);
	    image.flush();
	}
    }
    
    // the corner hotspots don't resize the image
    public boolean moveHotSpot(int index, Point mp) {
	  // Indices 0 to 3 are the corner hotspots; moving them changes nothing and reports true.
	  // Higher indices go to the superclass.
	  return index < 4? true : super.moveHotSpot(index, mp); 
    }

    protected void Show(Graphics g) {
	Rectangle rect = getRoughRect();
	// Drawn at the rectangle's top-left, shifted one pixel down.
	g.drawImage(image, rect.x, rect.y + 1 ,SimInfo.applet);
    }

}
