/*
 * Resizes a shape by passing x and y to updateRect on each of its sights, then re-placing the hot
 * spots and flagging each sight for redraw. The undo is another updateRect call built from
 * getAntyClick on the current sight mode's sight. Errors are printed and leave undo null.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionUpdateRect extends TAction{



  public TActionUpdateRect(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  public void executeAction(String coms[]){
    /** coms[] = {Element,X,Y}. **/
    undo=null;
    if(coms.length!=3){
      System.err.println("Invalid coms[] length in TActionUpdateRect.executeAction");
      return;
    }
    TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
    if(el==null || !(el instanceof TShapeBase)){
      System.err.println("Null reference or bad subclass of TShapeBase in TActionUpdateRect.executeAction");
      return;
    }
    int x,y;
    try{
      x=Integer.parseInt(coms[1]);
      y=Integer.parseInt(coms[2]);
    }catch(NumberFormatException exc){
      System.err.println("Bad number in TActionUpdateRect.executeAction");
      return;
    }
    TShapeSightBase sight=(TShapeSightBase)el.getSight(SimInfo.simulator.sightMode);
    // Captured before the loop calls updateRect, so the undo holds the value from before this
    // action.
    int undo_x=sight.getAntyClick().x;
    int undo_y=sight.getAntyClick().y;
    String undo_coms[]={coms[0],""+undo_x,""+undo_y};
    undo=new TActionInfo("updateRect",undo_coms);
    TShapeSightBase s;
    for(int i=0;i<el.elementSights.size();i++){
      s=(TShapeSightBase)el.getSight(i);
      s.updateRect(x,y);
      // Hot spots are placed after updateRect, so they use each sight's updated state.
      s.placeHotSpots();
      s.setRedrawFlag(true);
    }

  }

  public String getName() {
    return "updateRect";
  }
}
