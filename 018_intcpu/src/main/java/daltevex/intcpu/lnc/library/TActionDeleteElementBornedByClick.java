/*
 * Deletes an element made by a click and records a bornElementByClick undo, so undoing recreates
 * the element at the same point with the same name and tool.
 */
package daltevex.intcpu.lnc.library;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionDeleteElementBornedByClick extends TAction {
  public TActionDeleteElementBornedByClick(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

 public void executeAction(String[] coms) {
    /*
    coms[0] - x
    coms[1] - y
    coms[2] - name
    coms[3] - parent tool uname
    */
    super.undo=null;
    // undo was cleared just above, so a failed lookup leaves no undo behind.
    TElementBase el=super.SimInfo.simulator.getElementByName(coms[2]);
    if (el==null) {
      super.SimInfo.setStatus("Element " + coms[2] + " was not found");
      return;
    }
    // Class name and unique name are read before the delete, while the element still exists; the
    // order matches TActionBornElementByClick's coms.
    String[] ucoms={el.getClass().getName(), coms[0], coms[1],
                     el.getUniqueName(), coms[3]};

    TAction b_act=
      super.SimInfo.simulator.getAction("deleteElementLastForTool");
    String[] b_coms={coms[2], coms[3]};

    b_act.executeAction(b_coms);

    super.undo=new TActionInfo("bornElementByClick", ucoms);
  }

  public String getName() {
    return "deleteElementBornedByClick";
  }
}
