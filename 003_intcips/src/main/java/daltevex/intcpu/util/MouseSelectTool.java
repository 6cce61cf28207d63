/*
 * Extends the selection tool so that each mouse event first reaches the object under the pointer,
 * found by SimInfo.getTargetGEObject. If that object is a CursorProvider it sets the cursor, and
 * if it is a MouseActivityListener it receives the event, with coordinates converted by
 * globalPrepare. The event then goes to the inherited selection handling, except that a press on a
 * SelectBehaviourDisabler stops there. currentCursorType records the cursor last applied, so the
 * frame is touched only when the cursor changes.
 */
package daltevex.intcpu.util;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class MouseSelectTool extends TToolSelect {

  protected int currentCursorType = Cursor.DEFAULT_CURSOR;

  public MouseSelectTool(TToolPaletteBase parent, String[] imageName) {
    super(parent, imageName);
  }

  public MouseSelectTool(TToolPaletteBase parent, String imageName) {
    super(parent, imageName);
  }

  /**
   * Asks a CursorProvider for the cursor at the converted point and applies it only when it
   * differs from the recorded type. A failure while setting it is swallowed and leaves the
   * recorded type unchanged, so the next event tries again. Any other target resets the frame to
   * the default cursor, once.
   */
  protected void changeCursor(GEGraphObjectBase geObject, int x, int y) {
    if (geObject instanceof CursorProvider) {
      Point point = new Point(x, y);
      geObject.globalPrepare(point);
      int newCursorType = ((CursorProvider)geObject).getCursorType(point.x, point.y);
      if (newCursorType != currentCursorType) {
        try {
          SimInfo.applet.getFrame().setCursor(new Cursor(newCursorType));
          currentCursorType = newCursorType;
        }
        catch (Exception e) {
        }
      }
    }
    else {
      if (currentCursorType != Cursor.DEFAULT_CURSOR) {
        SimInfo.applet.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        currentCursorType = Cursor.DEFAULT_CURSOR;
      }
    }
  }

  /**
   * Create a copy of <code>MouseSelectTool</code>
   *
   * @param _parent <code>TToolPaletteBase</code>
   * @return <code>TToolBase</code>
   */
  public TToolBase clone(TToolPaletteBase _parent) {
    return new MouseSelectTool(_parent, imageName);
  }

  public boolean smouseDown(MouseEvent evt, int x, int y) {
    GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
    changeCursor(geObject, x, y);
    if (geObject instanceof MouseActivityListener) {
      Point point = new Point(x, y);
      geObject.globalPrepare(point);
      ((MouseActivityListener)geObject).mouseDown(point.x, point.y);
    }
    // Returning true here skips the inherited select handling for this press.
    if (geObject instanceof SelectBehaviourDisabler)
      return true;
    return super.smouseDown(evt, x, y);
  }

  public boolean smouseDrag(MouseEvent evt, int x, int y) {
    GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
    // While the tool is working, drags and releases leave the cursor as it is.
    if (!isWorking())
      changeCursor(geObject, x, y);
    if (geObject instanceof MouseActivityListener) {
      Point point = new Point(x, y);
      geObject.globalPrepare(point);
      ((MouseActivityListener)geObject).mouseDrag(point.x, point.y);
    }
    return super.smouseDrag(evt, x, y);
  }

  public boolean smouseMove(MouseEvent evt, int x, int y) {
    GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
    changeCursor(geObject, x, y);
    if (geObject instanceof MouseActivityListener) {
      Point point = new Point(x, y);
      geObject.globalPrepare(point);
      ((MouseActivityListener)geObject).mouseMove(point.x, point.y);
    }
    return super.smouseMove(evt, x, y);
  }

  public boolean smouseUp(MouseEvent evt, int x, int y) {
    GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
    if (!isWorking())
      changeCursor(geObject, x, y);
    if (geObject instanceof MouseActivityListener) {
      Point point = new Point(x, y);
      geObject.globalPrepare(point);
      ((MouseActivityListener)geObject).mouseUp(point.x, point.y);
    }
    return super.smouseUp(evt, x, y);
  }
}
