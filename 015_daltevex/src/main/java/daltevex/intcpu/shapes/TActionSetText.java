/*
 * Undoable command that sets the named text shape's text to the second argument and ignores any
 * further arguments. The old text is read before setText, so the recorded setText undo puts it
 * back. Bad input prints an error and leaves undo null.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionSetText extends TAction{
	public TActionSetText(SimInfoCLASS SimInfo) { super(SimInfo);}

	public void executeAction(String[] coms) {
		undo = null;
		if(coms.length < 2) {
			System.err.println( "Invalid coms length in setText.executeAction");
			return;
		}
		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
		if(el == null || !(el instanceof TTextShape)) {
			System.err.println( "Text shape not found in setText.executeAction");
			return;
		}
		TTextShape text = (TTextShape)el;
		String ucoms[] = new String[2];
		ucoms[0] = coms[0];
		ucoms[1] = text.getText();
		text.setText(coms[1]);
		undo = new TActionInfo("setText", ucoms);
	}

	public String getName() {
		return "setText";
	}
}
