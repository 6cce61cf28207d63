/*
 * Sets a shape's click point to the given x and y in every sight of that element. As undo, it
 * records a setClickPoint call carrying the old point from the current sight mode's sight. A bad
 * argument count or a missing or non-shape element prints an error, while unparseable numbers
 * return silently with undo still null.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionSetClickPoint extends TAction{

  public TActionSetClickPoint(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  /**
  public param[] coms[]={element,x,y}
  **/

  public void executeAction(String coms[]) {
    undo=null;
    if(coms.length!=3){
      System.err.println("Invalid coms length in TActionSetClickPoint.executeAction");
      return;
    }
    TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
    if(el==null || !(el instanceof TShapeBase)){
      System.err.println("Null reference or not valid subclass of TShapeBasein in TActionSetClickPoint.executeAction");
      return;
    }
    int x=0,y=0;
    try{
      x=Integer.parseInt(coms[1]);
      y=Integer.parseInt(coms[2]);
    }catch(NumberFormatException exc){
      return;
    }
    // The undo point comes only from the current sightMode's sight, so undoing writes that one
    // value into all sights, even if they held different points before.
    TShapeSightBase sight=(TShapeSightBase)el.getSight(SimInfo.simulator.sightMode);
    int undo_x=sight.clickPoint.x;
    int undo_y=sight.clickPoint.y;
    TShapeSightBase s;
    String undo_coms[]={coms[0],""+undo_x,""+undo_y};
    undo=new TActionInfo("setClickPoint",undo_coms);
    for(int i=0;i<el.elementSights.size();i++){
      s=(TShapeSightBase)el.getSight(i);
      s.clickPoint.x=x;
      s.clickPoint.y=y;
    }    
  }

  public String getName() {
    return "setClickPoint";
  }

}
