/*
 * Opens the compasses box of the element named in coms[0] and records closeCompasses with the same
 * arguments as its undo.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionOpenCompass extends TAction{
	public ActionOpenCompass(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
	/**
	 * action openCompasses
	 * coms [0] - compass full unique name 
	 */
	public void executeAction(String[] coms) {
		// Cleared first, so a failed lookup or cast leaves no undo from an earlier run.
		super.undo = null;
		
		ESCompasses compass = (ESCompasses)super.SimInfo.simulator.getElementByName(coms[0]);
        compass.openCompassesBox();        
        
        super.undo = new TActionInfo("closeCompasses", coms);
	}
	public String getName(){
		return "openCompasses";
	}
}
