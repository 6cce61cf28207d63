/*
 * Runs the map engine's wire mapping between two status messages; simplifyWires is recorded as
 * undo only when mapWires returns true, while the done message is shown either way.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ESActionMapWires extends TAction {
	public ESActionMapWires(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String coms[]) {
		super.undo = null;
		super.SimInfo.setStatus("mapping wires. Please, wait ...");
		if(((EcSimulator)super.SimInfo.simulator).mapEngine.mapWires())
			super.undo = new TActionInfo("simplifyWires", null);
		super.SimInfo.setStatus("mapping wires done.");
	}
	public String getName() {
		return "mapWires";
	}
}
