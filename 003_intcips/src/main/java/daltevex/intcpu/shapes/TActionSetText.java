/*
 * Replaces a text shape's text with the second argument and records a setText undo carrying the
 * previous text, so undoing runs this same action with the old value. Any arguments after the
 * second are ignored.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionSetText extends TAction{


  public TActionSetText(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  /**
  public param[] coms[]={element,text};
  **/

  public void executeAction(String coms[]){
    undo=null;
    if(coms.length<2){
      System.err.println("Invalid coms length in setText.executeAction");
      return;
    }
    TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
    if(el==null || !(el instanceof TTextShape)){
      System.err.println("Text shape not found in setText.executeAction");
      return;
    }
    TTextShape text=(TTextShape)el;
    // The old text is captured before setText overwrites it, so the undo holds the prior value.
    String ucoms[]={coms[0],text.getText()};
    text.setText(coms[1]);
    undo =new TActionInfo("setText",ucoms);
  }

  public String getName(){
    return "setText";
  }

}
