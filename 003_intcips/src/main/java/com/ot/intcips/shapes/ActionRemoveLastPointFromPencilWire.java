package com.ot.intcips.shapes;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TAction;
import com.ot.intcips.cs.TActionInfo;
import com.ot.intcips.cs.TElementBase;

import java.awt.Point;

/**
 * Inverse of addPointToPencilWire, which drops the last point of a pencil wire in every sight.
 */
public class ActionRemoveLastPointFromPencilWire extends TAction{


  public ActionRemoveLastPointFromPencilWire(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  
  public void executeAction(String[] coms) {
    if(coms.length<1)throw new IllegalArgumentException("Too small arguments");
    TElementBase element=SimInfo.simulator.getElementByName(coms[0]);
    if(!(element instanceof Wire))throw new IllegalArgumentException("Element is not wire");
    Point lp=new Point(0,0);
    for(int i=0;i<SimInfo.simulator.rootElement.elementSights.size();i++){
      WireSight sight=(WireSight)element.getSight(i);
      // The undo point is read before removal, so it holds the removed point of the final sight
      // visited. With no sights it stays at (0,0).
      lp=sight.getLastPoint();
      sight.removeLastPoint();
    }

    // Undo re-adds that point through addPointToPencilWire.
    String []ucoms={coms[0],lp.x+"",lp.y+""};
    undo=new TActionInfo("addPointToPencilWire",ucoms);    
  }
  
  public String getName(){
    return "removeLastPointFromPencilWire";
  }
}
