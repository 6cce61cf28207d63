/*
 * Loads the substance coms[1] into the loadable element coms[0] at attachment number coms[2]. Undo
 * reuses the same three parts as "unloadSubstance", which reads that number from coms[2]. If the
 * substance is not found, nothing is loaded and undo stays null.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionLoadSubstance extends TAction {
  public ActionLoadSubstance(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  public void executeAction(String[] coms) {
    undo = null;
    LoadableElement lel = (LoadableElement)SimInfo.simulator.getElementByName(coms[0]);
    SubstanceElement el = (SubstanceElement)SimInfo.simulator.getElementByName(coms[1]);
    int num = Integer.parseInt(coms[2]);
    if (el == null) return;
    lel.loadElement(el, num);
    undo = new TActionInfo("unloadSubstance", coms);
  }
  public String getName() {return "loadSubstance";}
}
