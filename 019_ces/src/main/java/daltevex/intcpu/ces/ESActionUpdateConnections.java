/*
 * Rebuilds connections through the connect engine: for all elements when the arguments are null or
 * empty, for the one named element when there is one argument, and not at all otherwise. No undo
 * is kept.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;

public class ESActionUpdateConnections extends TAction {
	public ESActionUpdateConnections(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String coms[]) {
		super.undo = null;
		if(coms==null || coms.length == 0) {
			((EcSimulator)(super.SimInfo.simulator)).connectEngine.updateConnections();
		}
		else if(coms.length == 1) {
			((EcSimulator)(super.SimInfo.simulator)).connectEngine.updateConnections((ESElementBase)super.SimInfo.simulator.getElementByName(coms[0]));
		}
	}
	public String getName() {
		return "updateConnections";
	}
}
