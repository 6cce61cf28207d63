/*
 * Gives a named picture shape the image held by the applet's activity manager and marks the
 * current sight mode's sight for redraw. No undo is recorded, and argument or element errors are
 * printed to standard error.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;

public class TActionSetImage extends TAction {


  public TActionSetImage(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  public void executeAction(String coms[]){
    // coms{element}
    undo=null;
    if(coms.length!=1){
      System.err.println("invalid coms length in TActionSetImage.executeAction");
      return;
    }
    TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
    if(el==null){
      System.err.println("Null reference in TActionSetImage.executeAction ");
      return;
    }
    if(!(el instanceof TPictureShape)){
      System.err.println("Element is not instance of TPictureShape");
      return;
    }
    Image image=SimInfo.applet.activityManager.getImg();
    // Only the sight for the current sightMode is flagged for redraw; other sights are not flagged
    // here.
    TPictureShapeSight sight=(TPictureShapeSight)el.getSight(SimInfo.simulator.sightMode);
    ((TPictureShape)el).setImage(image);
    sight.setRedrawFlag(true);
  }

  public String getName() {
    return "setImage";
  }

}
