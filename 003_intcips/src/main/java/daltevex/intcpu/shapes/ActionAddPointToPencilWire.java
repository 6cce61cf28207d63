/*
 * Appends one point, given as x and y strings, to a wire's pencil path in each sight index of the
 * root element. It then records removeLastPointFromPencilWire on the same name as its undo. Too
 * few arguments, a non-wire element or an unparseable number throws an exception instead of
 * printing an error.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class ActionAddPointToPencilWire extends TAction{
  

  public ActionAddPointToPencilWire(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  
  public void executeAction(String[] coms) {
    if(coms.length<3)throw new IllegalArgumentException("Too few arguments");
    TElementBase element=SimInfo.simulator.getElementByName(coms[0]);
    if(!(element instanceof Wire))throw new IllegalArgumentException("Element is not wire");
    int x,y;
    x=Integer.parseInt(coms[1]);
    y=Integer.parseInt(coms[2]);
    
    for(int i=0;i<SimInfo.simulator.rootElement.elementSights.size();i++){
      WireSight sight=(WireSight)element.getSight(i);
      sight.addPoint(x,y);
    }
    String []ucoms={coms[0]};
    undo=new TActionInfo("removeLastPointFromPencilWire",ucoms);
    
    
  }
  public String getName() {
    return "addPointToPencilWire";
  }
}
