/*
 * Updates the cursor image when the target under the mouse changes, or on every move once
 * updateDuringMoving(true) is set; the image itself comes from getCursorImageForActiveTarget.
 */
package daltevex.intcpu.chemistry.cursor;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Image;
import java.awt.event.MouseEvent;

/**
 * Наследник CursorTool. Используется, когда нужно обрабатывать смену активного объекта
 * @see CursorTool
 */
public abstract class SmartCursorTool extends CursorTool{


public abstract Image getCursorImageForActiveTarget(int x,int y);
/**
 * Target seen on the previous move; null until the first move over an element.
 */
private TElementBase activeTarget = null;
protected boolean isUpdateDuringMoving = false;


public SmartCursorTool(TToolPaletteBase _parent,
					  String[] _imageName) {
	super(_parent, _imageName);
}

public SmartCursorTool(TToolPaletteBase _parent, Image _image){
	super(_parent,_image);
	}

public SmartCursorTool(TToolPaletteBase _parent, String _imageName){
	super(_parent,_imageName);
	}

public Image getCursorImage(int x, int y){
	return getCursorImageForActiveTarget(x, y);
	};

public boolean processMouseMove(MouseEvent e,int x,int y){
	// если цель сменилась обновляем анимацию курсора и активную цель
	if (target != activeTarget) {
		activeTarget = target;
		updateCursorImage(x,y);
		}
	 else if (isUpdateDuringMoving) {
		 updateCursorImage(x, y);
		 }
	return super.processMouseMove(e,x,y);
	};

public void updateDuringMoving(boolean val){
	isUpdateDuringMoving = val;
	};

}
