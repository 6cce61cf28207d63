/*
 * Detaches a wire from both of its parent elements and records setWireParent as its undo, carrying
 * the parents and terminal indices the wire had.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

class ActionRemoveWireParent extends TAction{
	public ActionRemoveWireParent(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
	/*
	 * coms[0]: the unique name of ESWire
	 */
	public void executeAction(String[] coms) {
		if(coms.length < 1){
			throw new IllegalArgumentException("Too small arguments");
		}
		
		// handled arguments		
		ESWire wire = (ESWire) super.SimInfo.simulator.getElementByName(coms[0]);
		
		// Captured before the fields are cleared below, in the order ActionAddWireParent reads
		// them: wire, parent 1, terminal 1, parent 2, terminal 2.
		String [] ucoms = new String[5];
		ucoms[0] = ((TElementBase)wire).getUniqueName();
		ucoms[1] = ((TElementBase)wire.eParent1).getUniqueName();
		ucoms[2] = ""+wire.termIndex1;
		ucoms[3] = ((TElementBase)wire.eParent2).getUniqueName();
		ucoms[4] = ""+wire.termIndex2;
		
		// processing...
		wire.eParent1.wires.removeElement(wire);
		wire.eParent2.wires.removeElement(wire);
		wire.eParent1 = null;
		// -1 marks a terminal that has no parent.
		wire.termIndex1 = -1;
		wire.eParent2 = null;
		wire.termIndex2 = -1;
		
		super.undo = new TActionInfo("setWireParent", ucoms);		
	}
	
	public String getName(){
		return "unsetWireParent";
	}
}
