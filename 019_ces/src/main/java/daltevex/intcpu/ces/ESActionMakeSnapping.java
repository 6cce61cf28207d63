/*
 * Asks the snap engine to snap elements after a move; a returned array becomes the argument list
 * of the makeUnsnapping undo, and null leaves no undo.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ESActionMakeSnapping extends TAction {
	public ESActionMakeSnapping(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String args[]) {
		super.undo = null;
		args = ((EcSimulator)(super.SimInfo.simulator)).snapEngine.makeSnappingAfterMoving();

		if(args == null) {
			return;
		}
		super.undo = new TActionInfo("makeUnsnapping", args);
	}
	public String getName() {
		return "makeSnapping";
	}
}
