/*
 * Creates an element with a description: the named description is attached to the default element
 * looked up by class name in coms[0], then creation is passed to "bornElement" or
 * "bornElementOnElement". Undo deletes the new element, named coms[4], and is set only if that
 * element exists afterwards.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionBornElementWithDescription extends TAction {
  public ActionBornElementWithDescription(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  public void executeAction(String[] coms) {
    undo = null;
    ElementWithDescription defaultElement = (ElementWithDescription)SimInfo.getElementByName(coms[0]);
    Description description = ((DescriptionRepository)SimInfo.simulator).getDescriptionByName(coms[1]);
    defaultElement.setDescription(description);
    // Five parts are class, description, x, y and name; a sixth, coms[5], names the element to
    // create it on.
    if (coms.length == 5) {
      SimInfo.simulator.getAction("bornElement").executeAction(
        new String[] {coms[0], coms[2], coms[3], coms[4]});
    }
    else {
      SimInfo.simulator.getAction("bornElementOnElement").executeAction(
        new String[] {coms[0], coms[2], coms[3], coms[4], coms[5]});
    }
    if (SimInfo.simulator.getElementByName(coms[4]) == null) return;
    undo = new TActionInfo("deleteElementWithDescription", new String[] {coms[4]});
  }
  public String getName() {
    return "bornElementWithDescription";
  }
}
