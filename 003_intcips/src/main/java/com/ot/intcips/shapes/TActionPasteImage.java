/*
 * Looks up a picture shape by the single name argument and passes its image to
 * ActivityManager.paste. No undo is recorded. A wrong argument count, or a missing or non-picture
 * element, only prints to standard error and returns.
 */
package com.ot.intcips.shapes;

import com.ot.intcips.ActivityManager;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TAction;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TSimulatorApplet;

import java.awt.Image;

public class TActionPasteImage extends TAction{


  public TActionPasteImage(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }
  /**
  public param[] coms[]={element};
  **/

  public void executeAction(String coms[]){
    // Cleared first so that every early return leaves this action with nothing to undo.
    undo=null;
    if(coms.length!=1){
      System.err.println("Invalid coms length in pasteImage.executeAction");
      return;
    }
    TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
    if(el !=null && el instanceof TPictureShape){
      TPictureShape picture=(TPictureShape)el;
      Image image=picture.getImage();
      TSimulatorApplet myapp=SimInfo.applet;
      ActivityManager.paste(image);
    }
    else System.err.println("Null reference or picture shape not found in pasteImage.executeAction");
  }

  public String getName(){
    return "pasteImage";
  }

}
