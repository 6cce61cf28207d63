/*
 * A hot spot that tracks whether it is being dragged. Starting a move takes it off screen and
 * ending a move puts it back; both request a redraw and reset the last position of an FMRootSight
 * parent. Undo of moves is always reported as disabled.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;

public class TCSHotSpot extends THotSpot {
  /**
   * True between rfStartMoving and rfEndMoving.
   */
  private boolean isMoving=false;
//------------------------------------------------------------------------------
  public TCSHotSpot(boolean bool, TRectOperationRegion OpReg,String uname){
    super(bool,OpReg,uname);
 }
//------------------------------------------------------------------------------
  public boolean isMoving(){
    return isMoving;
 }
//------------------------------------------------------------------------------
  public boolean isUndoMovingDisabled(){
    return true;
 }
//------------------------------------------------------------------------------
   public void	rfEndMoving(){
    isMoving=false;
    putOnScreen();
    setRedrawFlag(true);
    // The reset applies only when the graphic parent is an FMRootSight; other parents are left
    // alone.
    if(gParent != null && gParent instanceof FMRootSight)
      ((FMRootSight)gParent).resetLastPosition();

 }
//------------------------------------------------------------------------------
   public void	rfStartMoving(){
    isMoving = true;
    removeFromScreen();
    setRedrawFlag(true);
    if(gParent != null && gParent instanceof FMRootSight)
      ((FMRootSight)gParent).resetLastPosition();
 }
//------------------------------------------------------------------------------
}
