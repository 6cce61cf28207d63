/*
 * Closes the compasses box of the element named in coms[0] and records openCompasses with the same
 * arguments as its undo.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionCloseCompass extends TAction{
	public ActionCloseCompass(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
	/**
	 * action closeCompasses
	 * coms [0] - compass full unique name 
	 */
	public void executeAction(String[] coms) {
		// Cleared first, so a failed lookup or cast leaves no undo from an earlier run.
		super.undo = null;
		
		ESCompasses compass = (ESCompasses)super.SimInfo.simulator.getElementByName(coms[0]);
        compass.closeCompassesBox();
        
        super.undo = new TActionInfo("openCompasses", coms);
	}
	public String getName(){
		return "closeCompasses";
	}
}
