/*
 * Graphics object that draws a tool's cursor image at an origin offset, on top at level 99999, and
 * is never hit by Contains. An instance built with a non-null SimInfo owns a second instance.
 * getConstCopy refreshes that copy with the current image, origin, disable flag and global
 * reference point, and getGEObject hands it out. When disabled, Show overlays two black diagonal
 * bands that form a cross over the image.
 */
package daltevex.intcpu.chemistry.cursor;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.ge.GEObject;

/**
 * Курсор для работы в режиме CursorTool
 */
public class CursorGEObject extends GEGraphObjectBase {

private Image image;
private int width;
private int height;
private Point origin;
private CursorGEObject constCopy;
private boolean isDisable=false;

public boolean Contains(Point _point){
	return false;
}

public CursorGEObject getConstCopy(){
	constCopy.setImage(image);
	constCopy.setOrigin(origin);
	constCopy.setDisable(isDisable);
	constCopy.setRefPoint(getGlobalRefPoint().x,getGlobalRefPoint().y);
	return constCopy;
}

public CursorGEObject(SimInfoCLASS _SimInfo,Image img, Point _origin){
	SimInfo = _SimInfo;
	origin = new Point(_origin);
	setImage(img);
	if (_SimInfo!=null){
		// The copy is built with null SimInfo, so it makes no copy of its own and the constructor
		// does not recurse endlessly.
		constCopy = new CursorGEObject(null,img,_origin);
		}
	};

public GEObject getGEObject(){
    return getConstCopy();
};

public double getGlobalLevel(){
	return 99999.0;
	};

public Rectangle getRoughRect(){
	return new Rectangle(origin.x,origin.y,width,height);
};

public void  setDisable(boolean val){
	isDisable=val;
};

public void setImage(Image img){
	image=img;
	if (img != null) {
		width = img.getWidth(null);
		height = img.getHeight(null);
	}
};

public void setOrigin(Point _origin){
	origin = _origin;
};

public void Show(Graphics gc){
	if (image != null) {
		gc.drawImage(image,origin.x, origin.y, null);
		if (!isDisable) return;
		int x1 = origin.x;
		int x2 = x1 + width;
		int y1 = origin.y;
		int y2 = y1 + height;
		int xx[] = {x1,x1,x1+2,x2,x2,x2-2};
		int yy[] = {y1+2,y1,y1,y2-2,y2,y2};
		int xx1[] = {x1,x1,x1+2,x2,x2,x2-2};
		int yy1[] = {y2-2,y2,y2,y1+2,y1,y1};
		gc.setColor(Color.black);
		gc.fillPolygon(xx,yy,6);
		gc.fillPolygon(xx1,yy1,6);
		}
	};

}
