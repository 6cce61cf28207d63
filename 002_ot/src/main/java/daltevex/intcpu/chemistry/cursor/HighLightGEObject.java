/*
 * Draws a black outline of a stored rectangle on top of the scene at level 99999 and is never hit
 * by Contains. Built with a non-null SimInfo, it attaches itself to the root element's current
 * sight. It also owns a SimInfo-less copy, which getGEObject refreshes with the rectangle and the
 * global reference point.
 */
package daltevex.intcpu.chemistry.cursor;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.ge.GEObject;

/**
 * Служит для выделения прямоугольной области.
 */
public class HighLightGEObject extends GEGraphObjectBase {

private Rectangle rect = null;
HighLightGEObject constCopy;

public boolean Contains(Point _point){
	return false;
}

public HighLightGEObject getConstCopy(){
	constCopy.setRect(rect);
	constCopy.setRefPoint(getGlobalRefPoint().x,getGlobalRefPoint().y);
	return constCopy;
}

public HighLightGEObject(SimInfoCLASS _SimInfo){
	SimInfo = _SimInfo;
	if (SimInfo==null) return;
	constCopy = new HighLightGEObject(null);
	SimInfo.simulator.rootElement.getCurrentSight().addGChild(this);
	gParent = SimInfo.simulator.rootElement.getCurrentSight();
	};

public GEObject getGEObject(){
	return getConstCopy();
};

public double getGlobalLevel(){
	return 99999.0;
	};

public Rectangle getRoughRect(){
	if (rect==null) return new Rectangle();
	return new Rectangle(rect);
};

public void setRect(Rectangle _rect) {
	if (_rect==null) rect = null;
	else {
		// Copies the rectangle, so later changes to the caller's object do not move the outline;
		// getRoughRect copies again on the way out.
		rect = new Rectangle(_rect);
		}
	}

public void Show(Graphics gc) {
	if (rect==null) return;
	gc.setColor(Color.black);
	gc.drawRect(rect.x, rect.y, rect.width, rect.height);
	}

}
