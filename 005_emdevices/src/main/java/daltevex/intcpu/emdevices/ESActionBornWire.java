/*
 * Action run when a wire is created: if the simulator's sight mode is 1 it first runs the
 * "mapWires" action, then it records a "deleteElement" undo that carries the same command
 * arguments.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ESActionBornWire extends TAction {
	public ESActionBornWire(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {
		if (SimInfo.simulator.sightMode == 1) {
			TAction act = SimInfo.simulator.getAction("mapWires");
			act.executeAction(null);
		}
		undo = new TActionInfo("deleteElement", coms);
	}

	public String getName() {
		return "bornWire";
	}
}
