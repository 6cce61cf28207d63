/*
 * Palette tool that turns a mouse press, drag and release into simulator actions. The press stores
 * the start point, and each drag sends the last created element an offset from that point, clamped
 * to the root sight. The release deletes that element if it is a draggable sight shorter than its
 * minimum, then clears the drag state. With a counter of zero, pressTool actions together with
 * enable and disable bracket the whole gesture.
 */
package daltevex.intcpu.util;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class TToolDNDBorn extends TToolBorn{
  protected Point bornPoint = new Point(0,0);
  private Point cp = new Point(0,0); // corrected point
  public TToolDNDBorn(TToolPaletteBase _parent, String _imageName, TElementBase _bornElement, int counter){
    super(_parent,_imageName,_bornElement,counter);
  }

  public TToolBase clone(TToolPaletteBase _parent){
    return (TToolBase) new TToolDNDBorn(_parent, imageName[0], bornElement, counter);
  }

  /**
   * Copies the point into cp and clamps each coordinate into the current root sight's rectangle,
   * edges included; with rect x of -100 and width 200, an x of 150 becomes 100.
   */
  private void correctPoint(int x, int y){
    cp.x = x;
    cp.y = y;

    Rectangle r=SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).HostDoGetRoughRect();
    if (cp.x<r.x) cp.x = r.x;
    if (cp.y<r.y) cp.y = r.y;
    if (cp.x>r.x+r.width) cp.x = r.x+r.width;
    if (cp.y>r.y+r.height) cp.y = r.y+r.height;
    
  }

  public boolean smouseDown(MouseEvent evt, int x, int y){
    super.smouseDown(evt, x, y);

    // With counter 0 the tool enables itself and issues pressTool; smouseUp later issues pressTool
    // again and disables it.
    if (counter==0){
      enable();
      String[] coms = {getUniqueName()};
      SimInfo.simulator.executeAction("pressTool",coms);
    }
    bornPoint.x = x;
    bornPoint.y = y;
    isWorking = true;
    return true;
  }

  public boolean smouseDrag(MouseEvent evt, int x, int y){
    super.smouseDrag( evt,x,y);
    if (lastBornedElement!=null){
      correctPoint( x, y);
      // Offsets are relative to the press point: pressing at (10,10) and dragging to (40,25)
      // inside the sight sends "30" and "15".
      String[] coms = {lastBornedElement.getUniqueName(), cp.x-bornPoint.x+"", cp.y-bornPoint.y+""};
      try{
        SimInfo.simulator.executeAction("dragTo",coms);
      }
      catch (Exception e){
        // a failed drag step is ignored
      }
    }
    return true;
  }

  public boolean smouseUp(MouseEvent evt, int x, int y){
    super.smouseUp(evt, x,y);

    if (lastBornedElement!=null){
      // delete a draggable element that ended shorter than its minimum length
      TSightBase sight = lastBornedElement.getSight(0);
      if (sight!=null && sight instanceof Draggable && 
          ((Draggable)sight).getLength() < ((Draggable)sight).getMinLength()){
        String[] coms = {lastBornedElement.getUniqueName()};
        SimInfo.simulator.executeAction("deleteElement",coms);
      }
    }
    if (counter==0) {
      String[] coms = {getUniqueName()};
      SimInfo.simulator.executeAction("pressTool",coms);
      disable();
    }

    lastBornedElement = null;
    isWorking = false;
    return true;
  }
}
