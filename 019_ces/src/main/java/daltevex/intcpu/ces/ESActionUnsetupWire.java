/*
 * Checks that a wire name is given and records setupWire with the same arguments as undo, without
 * changing any wire or parent itself.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

class ESActionUnsetupWire extends TAction {
	public ESActionUnsetupWire(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String args[]) {
//		unsetupWire: <name>
		if (args.length < 1)
			throw new IllegalArgumentException("Too small arguments");
		super.undo = new TActionInfo("setupWire", args);
	}
	public String getName() {
		return "unsetupWire";
	}
}
