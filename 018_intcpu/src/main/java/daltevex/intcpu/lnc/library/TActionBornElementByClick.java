/*
 * Creates an element at a clicked point by running the simulator's bornElementByTool action. It
 * then gives the new element an initial height from the click's y value and records an undo that
 * deletes it.
 */
package daltevex.intcpu.lnc.library;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class TActionBornElementByClick extends TAction {
  public TActionBornElementByClick(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  public void executeAction(String[] coms) {
    /*
    class name (coms[0])
    x(coms[1])
    y(coms[2])
    uName(coms[3])
    parentToolUName(coms[4])
    */
    TAction b_act=super.SimInfo.simulator.getAction("bornElementByTool");
    // Only the first five entries are passed on, so coms needs at least five.
    String[] b_coms={coms[0], coms[1], coms[2], coms[3], coms[4]};
    b_act.executeAction(b_coms);

    daltevex.intcpu.lnc.library.BornWithClick el=
      ((daltevex.intcpu.lnc.library.BornWithClick)super.SimInfo.simulator.
      getElementByName(coms[3]));
    // The cast assumes the named element is a BornWithClick; if no element has that name, the
    // height step is skipped.
    if (el!=null) {
      el.setInitialHeight(Integer.parseInt(coms[2]));
    }
    // Undo arguments follow the layout TActionDeleteElementBornedByClick reads: x, y, name, tool.
    String[] ucoms={coms[1], coms[2], coms[3], coms[4]};
    super.undo=new TActionInfo("deleteElementBornedByClick", ucoms);
  }

  public String getName() {return "bornElementByClick";}
}
