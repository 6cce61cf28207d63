/*
 * Provides the base sight for elements whose picture is never rotated: a single image drawn
 * centred on the sight's origin. Initialize loads the image before running the inherited setup.
 * Hit testing, the rough bounds and drawing all read that one image, so cImage must be set by
 * prepareImages before any of them runs. Terminal rectangles come from the parent element, picked
 * by this sight's position in the parent's sight list.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;

import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TRotatablePictureSight;

// этот класс является предком для сайтов, не поддерживающих поворот

public abstract class ESUnrotatableSight extends TResizableSight 
                                                   implements ESSightBase{
	/**
	 * Parent element that this sight draws; it supplies the image choice and the terminal
	 * rectangles.
	 */
	ESElementBase parent;
	Image cImage;
	
	public ESUnrotatableSight(ESElementBase _parent) {
		super(_parent);
		parent = _parent;
	}
	public boolean Contains(Point p) {
		int w = cImage.getWidth(SimInfo.applet);
		int h = cImage.getHeight(SimInfo.applet);
		// The image is centred on the origin, so a point inside spans -w/2..w/2; adding w/2 and
		// h/2 turns it into image coordinates, e.g. w=40, p.x=-20 gives column 0.
		if ((p.x>=-w/2)&&(p.x<=w/2)&&(p.y>=-h/2)&&(p.y<=h/2)) {		
			int pix = TRotatablePictureSight.getPixel(cImage,p.x+w/2,p.y+h/2,SimInfo.applet);	
			SimInfo.applet.getColorModel();
			// A pixel value of 0 counts as empty, so clicks on blank parts of the picture miss.
			if (pix == 0) return false;
			else return true;		
		}
		else return false;
	}
	 abstract ESImageInfo getImageName();
	 public ESElementBase getParent() {
		return parent;		
	}
	protected Rectangle getRoughRect () {
		int w = cImage.getWidth(SimInfo.applet);
		int h = cImage.getHeight(SimInfo.applet);
		return new Rectangle(-w/2,-h/2,w,h);
	}
	public Rectangle getTerminal(int index) {
		// The parent's terminal keeps one rectangle per sight, picked by this sight's index in
		// elementSights.
		Rectangle r = parent.getTerminal(index).t_rect[parent.elementSights.indexOf(this)];
		// Returns a copy, so globalGetTerminal can translate it without moving the parent's stored
		// rectangle.
		return new Rectangle(r.x, r.y, r.width, r.height);
	}
	public Rectangle globalGetTerminal(int index){
		Rectangle r = getTerminal(index);
		Point p = this.globalGetRefPoint();
		r.translate(p.x, p.y);
		return r;
	}
	public void Initialize() {
		// Must come first: the inherited setup may already need cImage for bounds or drawing.
		prepareImages();
		super.Initialize();
	}
	 public void lightTerminal(Graphics gc, int index) {
		 Rectangle r = parent.getTerminal(index).t_rect[parent.elementSights.indexOf(this)];
		 gc.setColor(Color.red);		
		 gc.drawOval(r.x,r.y,r.width,r.height);
	}
	void prepareImages() {
		ESImageInfo im = getImageName();	
		// For a default parent, the loaded image is converted and then registered back under the
		// same name.
		if (!parent.isDefault()) cImage = SimInfo.getImage(im.name);
		else {
			cImage = SimInfo.getImage(im.name);
			cImage = replaceWhiteWithTransparent(cImage,SimInfo.applet);
			SimInfo.addImageToList(cImage,im.name,true);
		}
	}
	Image replaceWhiteWithTransparent(Image im, Component comp) {
		int w = im.getWidth(comp);
		int h = im.getHeight(comp);
		int[] p = TRotatablePictureSight.getPixels(im,comp);
		for (int i=0; i<p.length; i++) {
			 // -1 is opaque white in the default ARGB model; 16777215 is the same white with alpha
			 // 0, so white pixels become transparent.
			 if (p[i]==-1) p[i]=16777215;
		}
		return comp.createImage(new MemoryImageSource(w,h,p,0,w));
	}
	public void rfClock() throws Exception {
	}
	public void rfStartSimulation() {
	}
	public void rfStopSimulation() {
	}
	protected void Show (Graphics gc) {
		gc.drawImage(cImage, -cImage.getWidth(SimInfo.applet)/2, 
												-cImage.getHeight(SimInfo.applet)/2, SimInfo.applet);					 
	}
}
