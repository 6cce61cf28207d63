/*
 * Draws an image centred on the sight's origin inside a fixed box. The box's rectangle also serves
 * for hit testing and as both the minimum and the maximum sight size. setImage redraws a source
 * image into a new offscreen image no larger than the box, and Show repeats that when the held
 * image is larger.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class PictureSight extends TResizableSight {
	protected Image image;
	protected Dimension size;

public PictureSight(TElementBase _parent, Image image, Dimension size) {
	super(_parent);
	this.image=image;
	this.size=size;
}

public PictureSight(TElementBase _parent, String imageName, Dimension size) {
	super(_parent);
	image=SimInfo.getImage(imageName);
	this.size=size;
}

public boolean Contains(Point point){
	return getRoughRect().contains(point);
}

protected Rectangle getMaxSightRect() {
	return getRoughRect();
}

protected Rectangle getMinSightRect() {
	return getRoughRect();
}

protected Rectangle getRoughRect() {
	// The box is centred on the origin: a 100x60 box spans x from -50 and y from -30.
	return new Rectangle(-size.width/2, -size.height/2, size.width, size.height);
}

public void Initialize() {
	super.Initialize();
	setImage(image);
	if (!parent.isDefault())
	   putOnScreen();
}

public void setImage(Image image){
	// A null image leaves the current one in place.
	if(image!=null){
		int width=image.getWidth(null);
		int height=image.getHeight(null);
		// Each side is capped on its own, so a 200x50 image in a 100x100 box is drawn scaled to
		// 100x50.
		if(width>size.width)width=size.width;
		if(height>size.height)height=size.height;
		try{
			this.image=((Component)SimInfo.applet).createImage(width, height);
			this.image.getGraphics().drawImage(image, 0,0,width, height, null);
		} catch(Throwable e){}
	}
}

public void setImage(String imageName){
	setImage(SimInfo.getImage(imageName));
}

protected void Show(Graphics gc){
	int width=0;
	int height=0;
	if(image!=null){
		width=image.getWidth(null);
		height=image.getHeight(null);
		if((image.getWidth(null)>size.width)||(image.getHeight(null)>size.height))setImage(image);
		gc.drawImage(image,-width/2,-height/2, null);
	}
}
}
