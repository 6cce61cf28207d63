/*
 * Attaches one end of a named wire to a parent element and terminal index, from the arguments wire
 * name, end 1 or 2, parent name and terminal index.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ESActionSetWireParent extends TAction {
	public ESActionSetWireParent(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String[] args) {
//		setWireParent 		<name>  <1|2> <parent1> <termIndex1> 	
		if (args.length < 4)
			throw new IllegalArgumentException("Too small arguments");
		int number = Integer.parseInt(args[1]);
		int terminalIndex = Integer.parseInt(args[3]);
		ESWire wire = (ESWire)super.SimInfo.simulator.getElementByName(args[0]);
		ESElementBase parent = (ESElementBase)super.SimInfo.simulator.getElementByName(args[2]);
		// An end number other than 1 or 2 changes nothing, yet unsetWireParent is still recorded
		// with the same arguments as undo.
		if (number==1) {
			wire.eParent1 = parent;
			wire.termIndex1 = terminalIndex;
		} else if (number==2) {
			wire.eParent2 = parent;
			wire.termIndex2 = terminalIndex;
		}
// undo
		super.undo = new TActionInfo("unsetWireParent", args);
	}
	public String getName() {
		return "setWireParent";
	}
}
