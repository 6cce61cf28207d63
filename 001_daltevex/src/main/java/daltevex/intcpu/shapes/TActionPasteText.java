/*
 * Pastes the text of a named text shape: the single command argument is looked up in the
 * simulator, and the shape's getText result goes to the static ActivityManager.paste.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

/** The class TActionPasteText where text paste action is defined
*/
public class TActionPasteText extends TAction {

	public TActionPasteText(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {

		undo = null;
		
		// Exactly one argument is required; more or fewer print an error and paste nothing.
		if(coms.length != 1) {
			System.err.println("Invalid coms length in pasteText.executeAction");
			return;
		}

		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
		
		if(el==null || !(el instanceof TTextShape)) {
			System.err.println("TextShape not found in pasteText.executeAction");
			return;
		}
			
		TTextShape text = ((TTextShape)el);		
			
		ActivityManager activityManager = SimInfo.applet.activityManager;
		
		ActivityManager.paste(text.getText());
			
	}
	
	public String getName() { return "pasteText"; }
}
