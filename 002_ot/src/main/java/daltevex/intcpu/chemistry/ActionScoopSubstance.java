/*
 * Subtracts an amount from a substance. coms[1] is given in the state coded by coms[2] and
 * converted to the description's current state first. Undo is the same action with the amount
 * negated, so scooping 2.5 records -2.5, and subtracting that adds it back.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionScoopSubstance extends TAction {
  public ActionScoopSubstance(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  public void executeAction(String[] coms) {
    undo = null;
    SubstanceElement el = (SubstanceElement)SimInfo.simulator.getElementByName(coms[0]);
    SubstanceDescription sd = (SubstanceDescription)((ElementWithDescription)el).getDescription();
    double quantity = Double.valueOf(coms[1]).doubleValue();
    int state = Integer.parseInt(coms[2]);
    double value = sd.convert(quantity, state, sd.getState());
    el.setQuantity(sd.getQuantity() - value);
    undo = new TActionInfo("scoopSubstance", new String[] {coms[0], "" + (-quantity), "" + state});
  }
  public String getName() {return "scoopSubstance";}
}
