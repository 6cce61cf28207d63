/*
 * A control hot spot that leaves the screen while it is dragged and comes back when the drag ends.
 * At both ends it asks its parent root sight to reset its last position. isMoving reports whether
 * a drag is in progress.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;

/** Класс пикселей управления
 */
public class TCSHotSpot extends THotSpot {

  private boolean isMoving = false;
  private TFMRootSight container;

  public TCSHotSpot(boolean bool, TRectOperationRegion OpReg, String uname) {
    super(bool, OpReg, uname);
  }

  public boolean isMoving() {
    return isMoving;
  }

  /**
   * Moves of this hot spot are never recorded for undo.
   */
  public boolean isUndoMovingDisabled() { return true; }

  /**
   * The cast assumes the graphic parent is a TFMRootSight; any other parent throws
   * ClassCastException.
   */
  public void rfEndMoving() {
    isMoving = false;
    putOnScreen();
    setRedrawFlag(true);
    ((TFMRootSight)gParent).resetLastPos();
  }

  public void rfStartMoving() {
    isMoving = true;
    removeFromScreen();
    setRedrawFlag(true);
    ((TFMRootSight)gParent).resetLastPos();
  }

}
