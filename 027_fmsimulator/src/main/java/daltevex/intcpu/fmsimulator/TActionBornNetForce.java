/*
 * Asks the body named in coms[0] to create its net force; names that are not bodies are logged and
 * ignored, and no undo is recorded.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

public class TActionBornNetForce extends TAction {

	public TActionBornNetForce(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {
		undo=null;
		if (coms.length<1){
			System.err.println("invalid coms length in bornNetForce.executeAction");
			return;
		}
		TElementBase el=super.SimInfo.simulator.getElementByName(coms[0]);
		if (el==null || !(el instanceof TFMBodyElement)){
			System.err.println("Null reference or element is not instance of TFMBodyElement in " +
                          "bornNetForce.executeAction");
			return;
		}
		TFMBodyElement body=(TFMBodyElement)el;
		body.bornNetForce();
	}

	public String getName() {
		return "bornNetForce";
	}

}
