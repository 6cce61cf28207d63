/*
 * Used as the undo of killBody for bodies parented by an exploder: it checks coms[1] names a
 * TExploder and coms[0] a body, then marks the body launched. Any extra coordinate entries are
 * ignored, and no undo is recorded.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

public class TActionBornOnExploder extends TAction {

	public TActionBornOnExploder(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {
		undo=null;
		if (coms.length<2){
			System.err.println("Invalid coms length in bornedOnExploder.executeAction");
			return;
		}
		TElementBase par=super.SimInfo.simulator.getElementByName(coms[1]);
		if (par==null || !(par instanceof TExploder)){
			System.err.println("Element not found or not instanceof TExploder in " +
				"bornOnExploder.executeAction");
			return;
		}
		TElementBase el=super.SimInfo.simulator.getElementByName(coms[0]);
		if (el==null || !(el instanceof TFMBodyElement)){
			System.err.println("Element not found or not instanceof TFMBodyElement in " +
					"bornOnExploder.executeAction");
			return;
		}
                ((TFMBodyElement)el).setLaunched(true);
      }

	public String getName() {
		return "bornOnExploder";
	}

}
