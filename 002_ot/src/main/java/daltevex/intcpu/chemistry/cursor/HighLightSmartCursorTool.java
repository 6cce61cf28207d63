/*
 * Extends the smart cursor with a rectangle outline over the part of the target under the mouse.
 * On each move, updateHighLightRectangle maps the mouse point into the target's sight and asks
 * elementCanBeBornedOn, which is false here, so subclasses must override it to get any outline.
 * For HighLightRectangle targets it places a HighLightGEObject at the target's reference point
 * minus one pixel, with the returned rectangle; every other path removes it. Initialize must run
 * before moves, as it creates the outline object.
 */
package daltevex.intcpu.chemistry.cursor;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Базовый класс для инструментов с графическим курсором, повторяющим изображение	инструмента,
 * когда активная цель подсвечивается
 * @see SmartCursorTool
 */
public abstract class HighLightSmartCursorTool extends SmartCursorTool {

private HighLightGEObject highLightGEObject;

public HighLightSmartCursorTool(TToolPaletteBase _parent,
								String[] _imageName) {
	super(_parent, _imageName);
}

public HighLightSmartCursorTool(TToolPaletteBase _parent, Image _image){
	super(_parent,_image);
	}

public HighLightSmartCursorTool(TToolPaletteBase _parent, String _imageName){
	super(_parent,_imageName);
	}

protected boolean elementCanBeBornedOn(TElementBase target,int x,int y){
	return false;
	}

public void Initialize(){
	super.Initialize();
	highLightGEObject = new HighLightGEObject(SimInfo);
	};


public boolean mouseDown(MouseEvent e, int x, int y){
	boolean res = super.mouseDown(e,x,y);
	// If the press made another tool active, the outline is dropped so it does not linger after
	// this tool stops handling moves.
	if (SimInfo.simulator.activTool != this) {
		highLightGEObject.removeFromScreen();
		}
	return res;
	}

public boolean processMouseMove(MouseEvent e,int x,int y){
	updateHighLightRectangle(x,y);
	return super.processMouseMove(e,x,y);
	}

public void updateHighLightRectangle(int x, int y) {
	if (target != null) {
		Point p = new Point(x, y);
		target.getCurrentSight().globalPrepare(p);
		if (elementCanBeBornedOn(target, p.x, p.y)) {
			Point ref = target.getSight(SimInfo.simulator.sightMode).
			getRefPoint();
			if (target instanceof HighLightRectangle) {
				Rectangle rect = ( (HighLightRectangle) target).
				getHighLightRectangle(p.x, p.y);
				if (rect == null) {
					if (highLightGEObject.isOnScreen())
						highLightGEObject.removeFromScreen();
					return;
					}
				// Shifting one pixel up and left places the outline one pixel outside the
				// element's reference point.
				highLightGEObject.setRefPoint(ref.x - 1, ref.y - 1);
				highLightGEObject.setRect(rect);
				if (!highLightGEObject.isOnScreen()) {
					highLightGEObject.putOnScreen();
					}
				while (highLightGEObject.isHidden()) {
					highLightGEObject.Show();
					}
				highLightGEObject.setRedrawFlag(true);
				return;
				}
			else {
				if (highLightGEObject.isOnScreen()) {
					highLightGEObject.removeFromScreen();
					}
				return;
				}
			}
		}
	if (highLightGEObject.isOnScreen()) highLightGEObject.removeFromScreen();
	}

}
