/*
 * Base for tools whose pointer is a CursorGEObject that follows the mouse over the current sight.
 * Initialize must run before any mouse handling, since it creates the cursor and attaches it to
 * the root element's sight for the current sight mode. Each smouseDown or smouseMove first
 * refreshes target from getTargetElement, then calls the overridable processMouseDown or
 * processMouseMove. A move shows the cursor only while a target is under the mouse and removes it
 * otherwise.
 */
package daltevex.intcpu.chemistry.cursor;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Базовый класс для инструментов с графическим курсором, повторяющим изображение	инструмента
 */

public abstract class CursorTool extends TToolOperating {
private CursorGEObject cursor = null;
protected TElementBase target;

abstract public void actionPerformed(int x, int y, TElementBase target);

abstract public Image getCursorImage(int x, int y);

public CursorTool(TToolPaletteBase _parent, String[] _imageName){
	super(_parent,_imageName);
	};

public CursorTool(TToolPaletteBase _parent, Image _image){
	super(_parent,_image);
	}

public CursorTool(TToolPaletteBase _parent, String _imageName){
	super(_parent,_imageName);
	};

public Point getCursorOrigin(){
	return new Point(0,0);
	};

public void Initialize(){
	super.Initialize();
	cursor = new CursorGEObject(SimInfo, getCursorImage(0,0), getCursorOrigin());
	SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).addGChild(cursor);
	cursor.gParent = SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode);
};

public boolean mouseDown(MouseEvent e, int x, int y){
    if (isEnabled()) {
		// A press while the tool is already pressed takes the cursor off screen before the base
		// handler runs.
		if (isPressed && cursor.isOnScreen()) cursor.removeFromScreen();
    	}
	return super.mouseDown(e, x, y);
	}

protected boolean processMouseDown(MouseEvent e, int x, int y){
	if (isEnabled()) {
		actionPerformed(x,y,target);
		return true;
		}
	return false;
	}

protected boolean processMouseMove(MouseEvent e,int x,int y){
	if (target != null) {
		if (!cursor.isOnScreen()) cursor.putOnScreen();
		while (cursor.isHidden()) cursor.Show();
		cursor.setRefPoint(x,y);
		cursor.setRedrawFlag(true);
		}
	else {
		if (cursor.isOnScreen()) cursor.removeFromScreen();
		}
	// This calls the superclass smouseMove, not this class's final override, so targets are not
	// recomputed and processMouseMove is not re-entered.
	return super.smouseMove(e,x,y);
	};

public void setDisable(boolean val){
	// The null check covers calls made before Initialize has created the cursor.
	if (cursor!=null) cursor.setDisable(val); };


// обновляет цель и передаёт событие в переопределяемую процедуру
public final boolean smouseDown(MouseEvent e,int x,int y){
	updateTargets(e,x,y);
	 return processMouseDown(e,x,y);
	}

// обновляет цель и передаёт событие в переопределяемую процедуру
public final boolean smouseMove(MouseEvent e,int x,int y){
	updateTargets(e,x,y);
	return processMouseMove(e,x,y);
	}

public void updateCursorImage(int x,int y){
	cursor.setImage(getCursorImage(x,y));
	cursor.setOrigin(getCursorOrigin());
	cursor.setRedrawFlag(true);
	}

protected void updateTargets(MouseEvent e,int x,int y){
	target = getTargetElement(x,y);
}

}
