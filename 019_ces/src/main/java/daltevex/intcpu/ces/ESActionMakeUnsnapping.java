/*
 * Moves named elements back by given offsets in the current sight mode, then records makeSnapping
 * with no arguments as undo.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class ESActionMakeUnsnapping extends TAction {
	public ESActionMakeUnsnapping(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String args[]) {
		super.undo = null;
		// Arguments are read as name, dx, dy triples, and a trailing partial triple is ignored, so
		// 7 entries move 2 elements.
		for(int i=0; i<args.length/3; i++) {
			TElementBase el = super.SimInfo.simulator.getElementByName(args[3*i]);
			int dx = Integer.parseInt(args[3*i+1]);
			int dy = Integer.parseInt(args[3*i+2]);
			el.moveElement(dx, dy, super.SimInfo.simulator.sightMode);
		}
		super.undo = new TActionInfo("makeSnapping", null);
	}
	public String getName() {
		return "makeUnsnapping";
	}
}
