package daltevex.intcpu.util;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

//
// Extended Select tool.
//
public class CoolSelectTool extends TToolSelect
{
  // Internal fields
  //
  protected int currentCursorType = Cursor.DEFAULT_CURSOR;
  protected MouseActivityListener activeObject = null;

  // Constructs the extended select tool with the given palette and the
  // name of its pictogramm.
  public CoolSelectTool(TToolPaletteBase parent, String[] imageName)
  {
    super(parent, imageName);
    // Resets the frame cursor so it matches currentCursorType, which starts at DEFAULT_CURSOR.
    SimInfo.applet.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  // Constructs the extended select tool with the given palette.
  public CoolSelectTool(TToolPaletteBase parent, String imageName)
  {
    super(parent, imageName);
    SimInfo.applet.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  // Changes the current mouse cursor accordingly to the specified
  // object.
  protected void changeCursor(GEGraphObjectBase geObject, int x, int y)
  {
    if(geObject instanceof CursorProvider)
    {
      Point point = new Point(x, y);
      // Converts the point in place to the object's local coordinates, which getCursorType
      // expects.
      geObject.globalPrepare(point);
      int newCursorType =
        ((CursorProvider)geObject).getCursorType(point.x, point.y);

      // The cursor is only set when its type changes, so repeated moves over one object do not
      // create new cursors.
      if(newCursorType != currentCursorType)
      {
        // Set new cursor type if needed
        try
        {
          SimInfo.applet.getFrame().setCursor(new Cursor(newCursorType));
          // currentCursorType is updated only after setCursor succeeds, so a failed change is
          // tried again on the next event.
          currentCursorType = newCursorType;
        }
        catch(Exception ex)
        {}
      }
    }
    else if(currentCursorType != Cursor.DEFAULT_CURSOR)
    {
      // Set default cursor
      SimInfo.applet.getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      // Objects that do not provide a cursor fall back to the default cursor.
      currentCursorType = Cursor.DEFAULT_CURSOR;
    }
  }

  // Clones the extended select tool with the given palette.
  public TToolBase clone(TToolPaletteBase _parent)
  {
    return new CoolSelectTool(_parent, imageName);
  }

  // @see daltevex.intcpu.cs.TToolBase#mouseDown(java.awt.event.MouseEvent, int, int)
  public boolean mouseDown(MouseEvent evt, int x, int y)
  {
    // The cursor is updated only when the base tool handles the press in select mode.
    if(super.mouseDown(evt, x, y))
    {
      // Select mode
      GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
      changeCursor(geObject, x, y);

      return true;
    }
    else
      // Other modes (for example, component palette mode)
      return false;
  }

  // @see daltevex.intcpu.cs.TToolSelect#smouseDown(MouseEvent, int, int)
  public boolean smouseDown(MouseEvent evt, int x, int y)
  {
    GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
    changeCursor(geObject, x, y);

    // The object gets the press in local coordinates and is kept as the target for later drag and
    // up events.
    if(geObject instanceof MouseActivityListener)
    {
      // Create the local coordinate system
      Point point = new Point(x, y);
      geObject.globalPrepare(point);

      activeObject = (MouseActivityListener)geObject;
      activeObject.mouseDown(point.x, point.y);
    }

    // For these objects the base selection is skipped; isWorking is set so that drags and releases
    // still reach this tool.
    if(geObject instanceof SelectBehaviourDisabler)
    {
      // Send mouse events to the object; do not select anything
      isWorking = true;
      return true;
    }
    else
      // Select mode
      return super.smouseDown(evt, x, y);
  }

  // @see daltevex.intcpu.cs.TToolSelect#smouseDrag(MouseEvent, int, int)
  public boolean smouseDrag(MouseEvent evt, int x, int y)
  {
    // While an object is active, every drag goes to it instead of the selection logic.
    if(activeObject != null)
    {
      // Local coordinate system
      Point point = new Point(x, y);
      ((GEGraphObjectBase)activeObject).globalPrepare(point);

      // Drag the active object
      activeObject.mouseDrag(point.x, point.y);
      return true;
    }
    else
      // Select mode
      return super.smouseDrag(evt, x, y);
  }

  // @see daltevex.intcpu.cs.TToolSelect#smouseMove(MouseEvent, int, int)
  public boolean smouseMove(MouseEvent evt, int x, int y)
  {
    GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
    changeCursor(geObject, x, y);

    // Mouse move events
    if(geObject instanceof MouseActivityListener)
    {
      // Create the local coordinate system
      Point point = new Point(x, y);
      // Move events go to the object under the mouse, and the base tool still processes the move
      // afterwards.
      geObject.globalPrepare(point);
      ((MouseActivityListener)geObject).mouseMove(point.x, point.y);
    }

    // Select mode
    return super.smouseMove(evt, x, y);
  }

  // @see daltevex.intcpu.cs.TToolSelect#smouseUp(MouseEvent, int, int)
  public boolean smouseUp(MouseEvent evt, int x, int y)
  {
    GEGraphObjectBase geObject = SimInfo.getTargetGEObject(x, y);
    changeCursor(geObject, x, y);

    // The release goes to the object that got the press, even if the mouse is now over another
    // object, and then the active target is cleared.
    if(activeObject != null)
    {
      // Local coordinate system
      Point point = new Point(x, y);
      ((GEGraphObjectBase)activeObject).globalPrepare(point);

      // Send mouse up event
      activeObject.mouseUp(point.x, point.y);
      activeObject = null;
      return true;
    }
    else
      // Select mode
      return super.smouseUp(evt, x, y);
  }
}
