/*
 * Extends the select tool so that each mouse down, drag, move and up first finds the graphic
 * object under the point. The tool then updates the frame cursor from that object when it is a
 * CursorProvider, and forwards the event to the object when it is a MouseActivityListener, before
 * the inherited select handling runs. All four handlers share currentCursorType through
 * changeCursor, so the frame cursor is replaced only when the wanted type differs from the last
 * one applied. On mouse down, objects marked SelectBehaviourDisabler receive the event but the
 * inherited selection is not run.
 */
package daltevex.intcpu.util;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;

public class MouseSelectTool extends TToolSelect {

    public MouseSelectTool(TToolPaletteBase parent, String[] imageNames) {
	super(parent, imageNames);
    }

    public MouseSelectTool(TToolPaletteBase parent, String imageName) {
	super(parent, imageName);
    }

    /**
     * Cursor type last set on the frame. changeCursor compares against it so that the same cursor
     * is not set again on every event.
     */
    protected int currentCursorType = Cursor.DEFAULT_CURSOR;

    protected void changeCursor(GEGraphObjectBase geObject, int x, int y) {
	if (geObject instanceof CursorProvider) {
	    Point point = new Point(x, y);
	    // The point is handed to globalPrepare, and the coordinates it holds afterwards are what
	    // the provider is asked about. The same pattern is used before every listener call below.
	    geObject.globalPrepare(point);
	    int newCursorType = ((CursorProvider)geObject).
		getCursorType(point.x, point.y);
	    if (newCursorType != currentCursorType) {
		// If setting the cursor throws, the exception is dropped and currentCursorType keeps its
		// old value, so the next event tries again.
		try {
		    SimInfo.applet.getFrame().setCursor(new Cursor(newCursorType));
		    currentCursorType = newCursorType;
		} catch (Exception ex) {
		}
	    }
	} else if (currentCursorType != Cursor.DEFAULT_CURSOR) {
	    SimInfo.applet.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    currentCursorType = Cursor.DEFAULT_CURSOR;
	}
    }

    public TToolBase clone(TToolPaletteBase _parent) {
	return new MouseSelectTool(_parent, imageName);
    }

    /**
     * Objects implementing SelectBehaviourDisabler receive the mouse down
     * event but are not passed on to the select behaviour.
     **/
    public boolean smouseDown(MouseEvent evt, int x, int y) {
	GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
	// On down and move the cursor is always updated; on drag and up it is updated only while
	// isWorking() is false.
	changeCursor(geObject,x,y);
	if (geObject instanceof MouseActivityListener) {
	    Point point = new Point(x, y);
	    geObject.globalPrepare(point);
	    ((MouseActivityListener)geObject).mouseDown(point.x, point.y);
	}
	// Returning true here skips super.smouseDown, so the object hears the press but is not
	// selected.
	if (geObject instanceof SelectBehaviourDisabler) {
	    return true;
	}
	return super.smouseDown(evt, x, y);
    }

    public boolean smouseDrag(MouseEvent evt, int x, int y) {
	GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
	// While isWorking() is true the cursor stays as it was during the drag.
	if (!isWorking()) changeCursor(geObject, x, y);
	if (geObject instanceof MouseActivityListener) {
	    Point point = new Point(x, y);
	    geObject.globalPrepare(point);
	    ((MouseActivityListener)geObject).mouseDrag(point.x, point.y);
	}
	return super.smouseDrag(evt, x, y);
    }

    public boolean smouseMove(MouseEvent evt, int x, int y) {
	GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
	changeCursor(geObject,x,y);
	if (geObject instanceof MouseActivityListener) {
	    Point point = new Point(x, y);
	    geObject.globalPrepare(point);
	    ((MouseActivityListener)geObject).mouseMove(point.x, point.y);
	}
	return super.smouseMove(evt, x, y);
    }

    public boolean smouseUp(MouseEvent evt, int x, int y) {
	GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
	if (!isWorking()) changeCursor(geObject, x, y);
	if (geObject instanceof MouseActivityListener) {
	    Point point = new Point(x, y);
	    geObject.globalPrepare(point);
	    ((MouseActivityListener)geObject).mouseUp(point.x, point.y);
	}
	return super.smouseUp(evt, x, y);
    }

}
