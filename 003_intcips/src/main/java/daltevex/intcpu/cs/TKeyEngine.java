/*
 * Turns key presses in the simulator into edits. Every key first goes to each element implementing
 * ShapeKeyInterface. Arrow keys then either rotate the one selected rotatable element, when Shift
 * is held at the start, or move the selected parents. Other keys map to named actions run through
 * simulator.executeAction. The rotate and move argument arrays and is_ASPL_made persist across
 * repeated keyDown calls while a key is held and are cleared only by keyUp, so each move or rotate
 * session is one press-release cycle.
 */
package daltevex.intcpu.cs;

import daltevex.intcpu.shapes.ShapeKeyInterface;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

public class TKeyEngine {
  protected SimInfoCLASS SimInfo;
  /**
   * True once the current press has set up a move session; it stops a rotate session from starting
   * until keyUp resets it.
   */
  boolean is_ASPL_made = false;
  /**
   * Slots 0 and 1 take dx and dy for each step, and the later slots hold the unique names of the
   * selected parents.
   */
  public String[] moveElemComs;
  /**
   * Holds the element name, the sight mode and the new angle in radians; non-null means a rotate
   * session is active.
   */
  public String[] rotateElemComs = null;
  double accuracy;
  /**
   * Current angle in degrees, kept in [0, 360) by rotateSelectedElement.
   */
  double angle;

  public TKeyEngine(SimInfoCLASS SimInfo) {
    this.SimInfo = SimInfo;
  }

  protected void changeProperty() {
    Vector v = SimInfo.simulator.makeAllSelectedElementsList();
    if (v.size() != 1) {
      return;
    }
    boolean is_selectTool_disabled = false;
    // Starts at palette index 1. Because break only leaves the inner loop, the flag ends up
    // reflecting the last palette that contains a TToolSelect.
    for (int i = 1; i < SimInfo.simulator.palettes.size(); i++) {
      TToolPaletteBase p = SimInfo.simulator.getPalette(i);
      for (int j = 0; j < p.tools.size(); j++) {
        TToolBase t = p.getTool(j);
        if (t instanceof TToolSelect) {
          is_selectTool_disabled = !t.isEnabled();
          break;
        }
      }
    }
    if (is_selectTool_disabled) {
      return;
    }
    ( (TElementBase) v.elementAt(0)).changeProperties();
  }

  /**
   * Shapes implementing ShapeKeyInterface see every key first, but their results, gathered in
   * shapeHandled, are never returned.
   */
  protected synchronized boolean keyDown(KeyEvent evt, int key) {
    boolean shapeHandled = false;
    Vector els = SimInfo.simulator.makeAllElementsList();
    Enumeration e = els.elements();
    TElementBase curEl;
    while (e.hasMoreElements()) {
      curEl = (TElementBase) e.nextElement();
      if (curEl instanceof ShapeKeyInterface) {
        shapeHandled |= ( (ShapeKeyInterface) curEl).keyDown(evt, key);
      }
    }
    // 37 to 40 are the VK arrow codes; 28 to 31 are the alternate arrow codes that the move and
    // rotate switches also accept.
    if ( (key >= 37 && key <= 40) || (key >= 28 && key <= 31)) {

      // Rotation starts only on the first arrow event of a press, with Shift down and exactly one
      // selected element whose sight in the current mode is a TRotatableSight. The angle is
      // converted from radians to degrees, and the element's accuracy becomes the degree step.
      if (rotateElemComs == null && evt.isShiftDown() && !is_ASPL_made) {
        Vector ell = SimInfo.simulator.makeAllSelectedElementsList();
        if (ell.size() == 1) {
          TElementBase el = (TElementBase) ell.elementAt(0);
          if (el.getSight(SimInfo.simulator.sightMode) instanceof TRotatableSight) {
            rotateElemComs = new String[3];
            rotateElemComs[0] = (el.getUniqueName());
            rotateElemComs[1] = ("" + SimInfo.simulator.sightMode);
            accuracy = ( (TRotatableSight) el.getSight(SimInfo.simulator.sightMode)).getAccuracy();
            angle = ( (TRotatableSight) el.getSight(SimInfo.simulator.sightMode)).angle * 180 / Math.PI;
          }
        }
      }
      if (rotateElemComs != null) {
        rotateSelectedElement(key);
        return true;
      }
      // Built once per press. If nothing is selected, moveElemComs stays null, so this event and
      // every repeat just return true.
      if (!is_ASPL_made) {
        Vector aSPL = SimInfo.simulator.makeAllSelectedParentsList();
        is_ASPL_made = true;
        if (aSPL.size() == 0) {
          return true;
        }
        moveElemComs = new String[aSPL.size() + 2];
        for (int i = 0; i < moveElemComs.length - 2; i++) {
          moveElemComs[i + 2] = ( (TElementBase) aSPL.elementAt(i)).getUniqueName();
        }
        // Refreshes the selection's element list before the first step of the move.
        SimInfo.selection.allElementsList = SimInfo.simulator.makeAllElementsList();
      }
      if (moveElemComs != null) {
        if (moveElemComs.length == 0) {
          return true;
        }
        moveSelectedElements(key);
      }
      return true;
    }
    // key values below are control characters (e.g. 26 is Ctrl+Z) and simulator key codes
    else if (key == 15) {
      changeProperty();
      return true;
    }
    else if (key == 26) {
      SimInfo.simulator.makeUndoing();
      return true;
    }
    else if (key == 25) {
      SimInfo.simulator.makeRedoing();
      return true;
    }
    else if (key == 4 ||
             key == KeyEvent.VK_DELETE ||
             key == KeyEvent.VK_BACK_SPACE ||
             key == 1001) {
      // In pause mode deleting is refused and the key is reported as unhandled.
      if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modePause) {
        return false;
      }
      SimInfo.simulator.executeAction("deleteSelectedElements", null);
      return true;
    }
    else if (key == 1 ||
             key == 1000) {
      String[] coms = new String[1];
      coms[0] = "true";
      SimInfo.simulator.executeAction("selectAll", coms);
      return true;
    }
    else if (key == 24 ||
             key == 1009) {
      SimInfo.simulator.executeAction("cutSelectedElements", null);
      return true;
    }
    else if (key == 3 ||
             key == KeyEvent.VK_ENTER ||
             key == 1010) {
      SimInfo.simulator.executeAction("copySelectedElements", null);
      return true;
    }
    else if (key == 22 ||
             key == 1011) {
      SimInfo.simulator.executeAction("pasteSelectedElements", null);
      return true;
    }
    else if (key == 2) {
      // After this action the method still falls through to return false.
      SimInfo.simulator.executeAction("pasteImageFromSysClipboard", null);
    }
    return false;
  }

  /**
   * Ends any move or rotate session, then offers the key to the shapes and returns true if any of
   * them handled it.
   */
  protected boolean keyUp(KeyEvent evt, int key) {
    is_ASPL_made = false;
    moveElemComs = null;
    rotateElemComs = null;
    boolean bams = false;
    Vector els = SimInfo.simulator.makeAllElementsList();
    Enumeration e = els.elements();
    TElementBase curEl;
    while (e.hasMoreElements()) {
      curEl = (TElementBase) e.nextElement();
      if (curEl instanceof ShapeKeyInterface) {
        bams |= ( (ShapeKeyInterface) curEl).keyUp(evt, key);
      }
    }
    return bams;
  }

  /**
   * Steps one pixel per call, clamped so the selection's bounding rectangle rc stays inside the
   * root element's rectangle rr. For example, with rr.x 0 and rc.x 0, Left gives dx 0 and no
   * action runs, while rc.x 5 keeps dx at -1.
   */
  protected void moveSelectedElements(int key) {
    int dx = 0, dy = 0, shift = 1;

    switch (key) {
      case KeyEvent.VK_UP:
      case 30:
        dy = -shift;
        break;
      case KeyEvent.VK_DOWN:
      case 31:
        dy = shift;
        break;
      case KeyEvent.VK_LEFT:
      case 28:
        dx = -shift;
        break;
      case KeyEvent.VK_RIGHT:
      case 29:
        dx = shift;
        break;
    }

    Rectangle rr = SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).globalGetRoughRect();
    Rectangle rc = SimInfo.selection.getAmbientRectForSelected();

    if (dx < 0 && Math.abs(dx) > Math.abs(rr.x - rc.x)) {
      dx = -1 * Math.abs(rr.x - rc.x);
    }
    if (dx > 0 && dx > Math.abs(rr.x + rr.width - rc.x - rc.width)) {
      dx = Math.abs(rr.x + rr.width - rc.x - rc.width);
    }
    if (dy < 0 && Math.abs(dy) > Math.abs(rr.y - rc.y)) {
      dy = -1 * Math.abs(rr.y - rc.y);
    }
    if (dy > 0 && dy > Math.abs(rr.y + rr.height - rc.y - rc.height)) {
      dy = Math.abs(rr.y + rr.height - rc.y - rc.height);
    }

    // Keys the switch doesn't list, or a fully clamped step, leave dx and dy at 0 and send
    // nothing.
    if (dx != 0 || dy != 0) {
      moveElemComs[0] = ("" + dx);
      moveElemComs[1] = ("" + dy);
      SimInfo.simulator.executeAction("moveElement", moveElemComs);
    }
  }

  /**
   * Up and Left turn clockwise by lowering the angle one accuracy step, while Right and Down raise
   * it. The result wraps to [0, 360) and is sent in radians; for example, angle 2 and accuracy 5
   * turned clockwise give -3, which wraps to 357 degrees.
   */
  protected void rotateSelectedElement(int key) {
    boolean isClockwise = true;
    switch (key) {
      case KeyEvent.VK_UP:
      case KeyEvent.VK_LEFT:
      case 30:
      case 28:
        isClockwise = true;
        break;
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_DOWN:
      case 29:
      case 31:
        isClockwise = false;
        break;
    }
    if (isClockwise) {
      angle -= accuracy;
    }
    else {
      angle += accuracy;
    }
    while (angle >= 360) {
      angle -= 360;
    }
    while (angle < 0) {
      angle += 360;
    }
    rotateElemComs[2] = ("" + angle * Math.PI / 180);
    SimInfo.simulator.executeAction("rotateElement", rotateElemComs);
  }

}
