/*
 * Limits a mouse select tool while the simulator runs: outside stop mode, presses and releases
 * reach the base tool only over an element that acceptObject allows, and are refused with false
 * otherwise. In stop mode every event passes straight through.
 */
package daltevex.intcpu.util;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.event.MouseEvent;

public class RunModeActiveMouseSelectTool extends MouseSelectTool {

  public RunModeActiveMouseSelectTool(TToolPaletteBase parent, String[] imageName) {
    super(parent, imageName);
  }

  public RunModeActiveMouseSelectTool(TToolPaletteBase parent, String imageName) {
    super(parent, imageName);
  }

  /**
   * A null object fails. The shapes test is a substring match on the class name, so classes in any
   * package whose name contains that string also pass.
   */
  public boolean acceptObject(Object object){
    //accept  only RunModeActiveElements or shapes
    return object != null && 
      (object instanceof RunModeActiveElement ||
        object.getClass().getName().indexOf("daltevex.intcpu.shapes")!=-1);
  }

  public TToolBase clone(TToolPaletteBase _parent){
    return (TToolBase) new RunModeActiveMouseSelectTool(_parent, imageName);
  }


  public boolean smouseDown(MouseEvent evt, int x, int y){
    if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop)
      return super.smouseDown(evt, x, y);
    else {
      // With no element under the point, acceptObject gets null and the press is refused.
      TElementBase targetElement = SimInfo.getTargetElement(x, y);
      if (acceptObject(targetElement))
        return super.smouseDown(evt, x, y);
      else
        return false;
    }
  }


  public boolean smouseUp(MouseEvent evt, int x, int y){
    if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop)
      return super.smouseUp(evt, x, y);
    else {
      // Checked again on release, so a drag that ends off an accepted element is refused.
      TElementBase targetElement = SimInfo.getTargetElement(x, y);
      if (acceptObject(targetElement))
        return super.smouseUp(evt, x, y);
      else
        return false;
    }
  }

}
