/*
 * Command that takes one argument, the name of a picture shape, and hands that shape's image to
 * ActivityManager.paste. It never sets an undo. A wrong argument count, or a name that does not
 * resolve to a TPictureShape, only prints to standard error and returns.
 */
package daltevex.intcpu.shapes;

import java.awt.Image;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorApplet;

public class TActionPasteImage extends TAction{
	public TActionPasteImage(SimInfoCLASS SimInfo) { super(SimInfo);}
	public void executeAction(String[] coms){
		undo = null;
		if(coms.length != 1){
			System.err.println( "Invalid coms length in pasteImage.executeAction");
			return;
		}
		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
		if(el == null || !(el instanceof TPictureShape)){
			System.err.println( "Null reference or picture shape not found in pasteImage.executeAction");
			return;
		}
		TPictureShape picture = (TPictureShape)el;
		
		Image image = picture.getImage();
		TSimulatorApplet applet = SimInfo.applet;
		ActivityManager.paste(image);
	}
	public String getName(){ return "pasteImage";}
}
