/*
 * Deletes a substance like its parent action. It first records whether the substance is attached
 * and its attachment number. For an attached substance the six-part undo is widened to seven parts
 * as "bornSubstance", so undo recreates it and loads it back into its parent.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionDeleteSubstance extends ActionDeleteElementWithDescription {
  public ActionDeleteSubstance(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  private TAction cpuDeleteSubstance;
  public void executeAction(String[] coms) {
    SubstanceElement se = (SubstanceElement)SimInfo.simulator.getElementByName(coms[0]);
    // This must be read before super.executeAction deletes the element.
    boolean isAttach = (se.getAttach() != null);
    int numAttach = -1;
    if (isAttach) numAttach = se.getNumAttachment();
    
    super.executeAction(coms);
    
    if (undo == null) return;
    String[] ulcoms = undo.getCommands();
    if (ulcoms.length == 6 && isAttach) {
      String[] ucoms = new String[7];
      for (int i = 0; i < 6; i++) 
        ucoms[i] = ulcoms[i];
      ucoms[6] = "" + numAttach;
      undo = new TActionInfo("bornSubstance", ucoms);
    }
  }
  public String getName() {return "deleteSubstance";}
}
