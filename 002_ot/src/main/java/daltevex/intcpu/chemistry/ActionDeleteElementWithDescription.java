/*
 * Deletes an element with a description through "deleteElement". Undo is a
 * "bornElementWithDescription" command that recreates it with the same class, description,
 * position, name and parent. All undo data is read from the element before it is deleted.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Point;

public class ActionDeleteElementWithDescription extends TAction {
  public ActionDeleteElementWithDescription(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  public void executeAction(String[] coms) {
    undo = null;
    ElementWithDescription el = (ElementWithDescription) SimInfo.simulator.getElementByName(coms[0]);
    if (el == null) return;  
    
    Point ref = ((TGraphObjectBase) ((TElementBase)el).getCurrentSight()).getRefPoint();
    // The layout is the one the creation action reads: class name, description name, reference x
    // and y, unique name, parent name. The sixth entry sends undo through "bornElementOnElement".
    String[] ucoms = new String[6];
    ucoms[0] = el.getClass().getName();
    ucoms[1] = el.getDescription().getName();
    ucoms[2] = "" + ref.x;
    ucoms[3] = "" + ref.y;
    ucoms[4] = coms[0];
    ucoms[5] = ((TElementBase)el).getElParent().getUniqueName();
    
    TAction act = SimInfo.simulator.getAction("deleteElement");
    act.executeAction(coms);
    undo = new TActionInfo("bornElementWithDescription", ucoms);
  }

  public String getName() {
    return "deleteElementWithDescription";
  }
}
