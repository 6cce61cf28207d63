/*
 * Creates a substance through the base action and, when it succeeded and a seventh part is given,
 * loads the new substance coms[4] into the element coms[5] at attachment number coms[6].
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionBornSubstance extends ActionBornElementWithDescription {
  public ActionBornSubstance(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  public void executeAction(String[] coms) {
    super.executeAction(coms);
    // A null undo means the base action created nothing, so there is nothing to load.
    if ((undo == null) || (coms.length < 7)) return;
    ((LoadableElement)SimInfo.simulator.getElementByName(coms[5])).loadElement(
      (SubstanceElement)SimInfo.simulator.getElementByName(coms[4]), Integer.parseInt(coms[6]));
    undo = new TActionInfo("deleteSubstance", new String[] {coms[4]});
  }
  public String getName() {
    return "bornSubstance";
  }
}
