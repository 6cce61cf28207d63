/*
 * Sets the wire count of a compasses element and records this same action with the previous count
 * as its undo, so undo and redo switch between the two values.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class ActionSetCompassWires extends TAction{
	public ActionSetCompassWires(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
	
	public void executeAction(String[] coms) {		
		super.undo = null;
		
		TElementBase el = super.SimInfo.simulator.getElementByName(coms[0]);
		// A missing name or an element that is not a compasses returns with undo left null.
		if (!(el instanceof ESCompasses)) 
            return;

		int wires = Integer.parseInt(coms[1]);
				
		ESCompasses compass = (ESCompasses)el;
		
		String [] ucoms = new String[2];
		ucoms[0] = coms[0];
		ucoms[1] = ""+compass.getWires();

		compass.updateWires(wires);
		
		super.undo = new TActionInfo("setCompassWires", ucoms);
		
	}
		
	
	public String getName(){
		return "setCompassWires";
	}
}
