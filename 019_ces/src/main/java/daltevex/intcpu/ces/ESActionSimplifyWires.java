/*
 * Runs the map engine's wire simplification and records mapWires as undo only when simplifyWires
 * returns true; otherwise undo stays null.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ESActionSimplifyWires extends TAction {
	public ESActionSimplifyWires(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String coms[]) {
		super.undo = null;
		if(!((EcSimulator)super.SimInfo.simulator).mapEngine.simplifyWires()) return;
		super.undo = new TActionInfo("mapWires", null);
	}
	public String getName() {
		return "simplifyWires";
	}
}
