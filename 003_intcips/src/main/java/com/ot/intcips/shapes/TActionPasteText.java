/*
 * Looks up a text shape by the single name argument and passes its current text to
 * ActivityManager.paste, leaving undo null. A wrong argument count, or a missing or non-text
 * element, is reported on standard error and the method returns.
 */
package com.ot.intcips.shapes;

import com.ot.intcips.ActivityManager;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TAction;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TSimulatorApplet;

public class TActionPasteText extends TAction{


  public TActionPasteText(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  /**
  public param[] coms[]={element};
  **/

  public void executeAction(String coms[]){
    // Cleared up front so the early returns below leave no undo entry.
    undo=null;
    if(coms.length!=1){
      System.err.println("Invalid coms length in pasteText.executeAction");
      return;
    }
    TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
    if(el==null || !(el instanceof TTextShape)){
      System.err.println("TextShape not found in pasteText.executeAction");
      return;
    }
    TTextShape text=(TTextShape)el;
    TSimulatorApplet myapp=SimInfo.applet;
      ActivityManager.paste(text.getText());
  }

  public String getName(){
    return "pasteText";
  }

}
