/*
 * Unloads the substance coms[1] from the loadable element coms[0] and records "loadSubstance" as
 * undo with the attachment number. The number comes from coms[2] when given. Otherwise it is asked
 * of the loadable element before unloading, while the substance is still attached.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionUnloadSubstance extends TAction {
  public ActionUnloadSubstance(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  public void executeAction(String[] coms) {
    undo = null;
    LoadableElement lel = (LoadableElement)SimInfo.simulator.getElementByName(coms[0]);
    SubstanceElement el = (SubstanceElement)SimInfo.simulator.getElementByName(coms[1]);
    int num;
    if (coms.length == 3) num = Integer.parseInt(coms[2]);
    else num = lel.getNumberAttachment(el);
    lel.unloadElement(el);
    undo = new TActionInfo("loadSubstance", new String[] {coms[0], coms[1], "" + num});
  }
  public String getName() {return "unloadSubstance";}
}
