package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class ActionAddWireParent extends TAction{
	public ActionAddWireParent(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
	/*
	 * coms[0]: the unique name of ESWire
	 * coms[1]: first parent's unique name of ESWire
	 * coms[2]: first parent's terminl number
	 * coms[3]: second parent's unique name of ESWire
	 * coms[4]: second parent's terminl number 
	 */
	public void executeAction(String[] coms) {
		// Five arguments are needed: the wire, then a name and terminal index for each parent.
		if(coms.length < 5){
			throw new IllegalArgumentException("Too small arguments");
		}
		
		//  handling arguments
		int terminalIndex1 = Integer.parseInt(coms[2]);
		int terminalIndex2 = Integer.parseInt(coms[4]);
		
		// Unchecked casts, so a name that is missing or of the wrong type fails here with an
		// exception.
		ESWire wire = (ESWire) super.SimInfo.simulator.getElementByName(coms[0]);
		ESElementBase parent1 = (ESElementBase) super.SimInfo.simulator.getElementByName(coms[1]);
		ESElementBase parent2 = (ESElementBase) super.SimInfo.simulator.getElementByName(coms[3]);
		
		// processing
		wire.eParent1 =parent1;
		wire.termIndex1 = terminalIndex1;
		wire.eParent2 = parent2;
		wire.termIndex2 = terminalIndex2;
	
		// Each parent must list the wire before terminal rectangles are recomputed from it.
		wire.eParent1.addWire(wire);
		wire.eParent2.addWire(wire);		
		wire.updateTerminalRect(0);
		wire.updateTerminalRect(1);
		wire.updateTerminalRect(1);
		
		String[] ucoms = new String[1];
		ucoms[0] = ((TElementBase)wire).getUniqueName();
		// Undo detaches both parents again by the wire name alone.
		super.undo = new TActionInfo("unsetWireParent", ucoms);		
	}
	
	public String getName(){
		return "setWireParent";
	}
}
