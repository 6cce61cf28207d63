/*
 * Shows or hides the control panel of a compasses element by a boolean flag; the undo repeats this
 * action with the flag negated.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class ActionShowCompassCP extends TAction{
	public ActionShowCompassCP(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
	
	public void executeAction(String[] coms) {		
		super.undo = null;
		
		TElementBase el = super.SimInfo.simulator.getElementByName(coms[0]);
		if (!(el instanceof ESCompasses)) 
            return;

		// Parsed as true only for "true" in any letter case, and anything else is false. For
		// example, "yes" gives false, and the undo flag is then "true".
		boolean min = (new Boolean(coms[1])).booleanValue();
				
		ESCompasses compass = (ESCompasses)el;
		
		String [] ucoms = new String[2];
		ucoms[0] = coms[0];
		ucoms[1] = ""+!min;

		compass.toggleControl(min);
		
		super.undo = new TActionInfo("showCompassCP", ucoms);
	}
		
	
	public String getName(){
		return "showCompassCP";
	}
}
