/*
 * Undoable action that restores the simulator's listed elements and records deleteListedElements,
 * with the same arguments, as its inverse.
 */
package com.ot.intcips.cs;

public class TActionUndeleteLE extends TAction {

    public TActionUndeleteLE(SimInfoCLASS SimInfo) { super(SimInfo); }
    
    public void executeAction(String[] coms) {

	undo = null;
	SimInfo.simulator.undeleteListedElements();
	undo = new TActionInfo("deleteListedElements", coms);
	    
    }

    public String getName() { return "undeleteListedElements"; }

}
