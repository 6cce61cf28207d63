/*
 * Command that passes the text of the text shape named by its single argument to
 * ActivityManager.paste. No undo is recorded, and a wrong argument count or a name that does not
 * resolve to a TTextShape prints to standard error and does nothing.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorApplet;

public class TActionPasteText extends TAction{

	public TActionPasteText(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {
		undo = null;
		if(coms.length != 1){
			System.err.println( "Invalid coms length in pasteText.executeAction");
			return;
		}
		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
		if(el == null || !(el instanceof TTextShape)) {
			System.err.println( "TextShape not found in pasteText.executeAction");
			return;
		}
		TTextShape text = (TTextShape)el;
		TSimulatorApplet applet = SimInfo.applet;
		
		ActivityManager.paste(text.getText());
	}

	public String getName() {
		return "pasteText";
	}
}
