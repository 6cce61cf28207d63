/*
 * Looks up the element named by the single command argument and, when it is a picture shape,
 * passes its image to the static ActivityManager.paste. A wrong argument count or a missing or
 * non-picture element prints an error and pastes nothing.
 */
package daltevex.intcpu.shapes;

import java.awt.Image;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

/** The class TActionPasteImage where picture paste action is defined
*/
public class TActionPasteImage extends TAction {

	public TActionPasteImage(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {

		// undo is cleared before any check, so it is null after every call, whether or not a paste
		// happens.
		undo = null;
		
		if(coms.length !=1 ) {
			System.err.println("Invalid coms length in pasteImage.executeAction");
			return;
			}

		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
		
		if(el==null || !(el instanceof TPictureShape)) {
			System.err.println("Null reference or picture shape not found in pasteImage.executeAction");
			return;
			}
			
		TPictureShape picture = ((TPictureShape)el);		
		Image image = picture.getImage();
		
		ActivityManager activityManager = SimInfo.applet.activityManager;
			
		ActivityManager.paste(image);
			
	}
	
	public String getName() {return "pasteImage";}
}
