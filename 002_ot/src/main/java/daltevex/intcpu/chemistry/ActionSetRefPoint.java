/*
 * Moves an element's reference point to (coms[0], coms[1]). A three-part command names the element
 * in coms[2], and the old point is read from its sight. A five-part command carries the old point
 * in coms[2] and coms[3] and the name in coms[4].
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Point;

public class ActionSetRefPoint extends TAction {
  public ActionSetRefPoint(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  public void executeAction(String[] coms) {
    undo = null;
    int newX = Integer.parseInt(coms[0]);
    int newY = Integer.parseInt(coms[1]);
    String uName;
    if (coms.length == 5) uName = coms[4];
    else uName = coms[2];
    TElementBase el = SimInfo.simulator.getElementByName(uName);
    if (el == null) return;
    int undoX, undoY;
    if (coms.length == 5) {
      undoX = Integer.parseInt(coms[2]);
      undoY = Integer.parseInt(coms[3]);
    }
    else {
      Point p = ((TGraphObjectBase)el.getCurrentSight()).getRefPoint();
      undoX = p.x;
      undoY = p.y;
    }
    ((GEGraphObjectBase)el.getCurrentSight()).setRefPoint(newX, newY);
    // Undo swaps old and new. Moving from (10, 20) to (30, 40) records [10, 20, 30, 40, name], and
    // undoing that records the forward move again without re-reading the position.
    String[] ucoms = new String[5];
    ucoms[0] = "" + undoX;
    ucoms[1] = "" + undoY;
    ucoms[2] = coms[0];
    ucoms[3] = coms[1];
    ucoms[4] = uName;
    undo = new TActionInfo("setRefPoint", ucoms);
  }
  public String getName() {return "setRefPoint";}
}
