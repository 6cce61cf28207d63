/*
 * Detaches one end of a named wire by clearing its parent and setting its terminal index to -1,
 * then records setWireParent with the same arguments as undo.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

class ESActionUnsetWireParent extends TAction {
	public ESActionUnsetWireParent(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String[] args) {
		//unsetWireParent: <name> <1|2> <name of parent> <terminal index>
		if (args.length < 4)
			throw new IllegalArgumentException("Too small arguments");
		int number = Integer.parseInt(args[1]);
		// The result is unused; parsing only makes a non-integer terminal index throw, since the
		// undo will need that index.
		Integer.parseInt(args[3]);
		ESWire wire = (ESWire)super.SimInfo.simulator.getElementByName(args[0]);
		if (number==1) {
			wire.eParent1 = null;
			wire.termIndex1 = -1;
		} else if (number==2) {
			wire.eParent2 = null;
			wire.termIndex2 = -1;
		}
// undo
		super.undo = new TActionInfo("setWireParent", args);
	}
	public String getName() {
		return "unsetWireParent";
	}
}
