/*
 * Undoable action that restores the simulator's selected elements and records
 * deleteSelectedElements, with the same arguments, as its inverse.
 */
package daltevex.intcpu.cs;

public class TActionUSUnDelete extends TActionUSBase {

    public TActionUSUnDelete(SimInfoCLASS SimInfo) { super(SimInfo); }
    
    public void executeAction(String[] coms) {

	undo = null;
	SimInfo.simulator.undeleteSelectedElements();
	undo = new TActionInfo("deleteSelectedElements", coms);
	    
    }

    public String getName() { return "undeleteSelectedElements"; }

}
