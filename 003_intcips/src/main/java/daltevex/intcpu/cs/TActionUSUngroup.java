/*
 * Undoable action that ungroups the selected elements. Before the ungroup it records, for each
 * selected element in a group, its unique name followed by its group number. That flat list
 * becomes the arguments of a groupSelectedElements undo.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSUngroup extends TActionUSBase {

    public TActionUSUngroup(SimInfoCLASS SimInfo) { super(SimInfo); }
    
    public void executeAction(String[] coms) {

	undo = null;

	Vector uvcoms = new Vector();

	// The pairs are gathered before ungroupSelectedElements runs, so the undo keeps the group
	// numbers as they were.
	Vector as = SimInfo.simulator.makeAllSelectedElementsList();
	for (int i=0; i<as.size(); i++) {
	    TElementBase el = (TElementBase)as.elementAt(i);
	    if (el.selectGroup != -1) {
		uvcoms.addElement(el.getUniqueName());
		uvcoms.addElement(Integer.toString(el.selectGroup));
	    }
	}

	// If no selected element is grouped, nothing is done and no undo is stored.
	if (uvcoms.size() == 0) return;
	
	SimInfo.simulator.ungroupSelectedElements();
    
	String[] ucoms = new String[uvcoms.size()];
	for (int i=0; i<ucoms.length; i++) {
	    ucoms[i] = (String) uvcoms.elementAt(i);
	}
	undo = new TActionInfo("groupSelectedElements", ucoms);

    }

    public String getName() { return "ungroupSelectedElements"; }

}
