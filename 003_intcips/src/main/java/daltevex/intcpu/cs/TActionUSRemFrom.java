/*
 * Undoable action that deselects the element named in coms[0]. If that element belongs to a select
 * group, every member of the group is deselected. It records addToSelection with the same
 * arguments as its inverse. An unknown name only sets a status message, and no undo is stored.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSRemFrom extends TActionUSBase {	

    public TActionUSRemFrom(SimInfoCLASS SimInfo) { super(SimInfo); }

    public void executeAction(String[] coms) {

	undo = null;

	TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
        if (el == null) {
	    SimInfo.setStatus(
                SimInfo.getResource("Element__1")+coms[0]
		+SimInfo.getResource("_was_not_found_2"));
	    return;
        }

	// A selectGroup of -1 means no group.
	if (el.selectGroup != -1) {
	    Vector els = SimInfo.simulator.getSelectGroup(el.selectGroup);
	    for (int i=0; i<els.size(); i++) {
		SimInfo.simulator.getElementByName((String)els.elementAt(i)).select(false);
	    }
	} else {
	    el.select(false);
	}
	undo = new TActionInfo("addToSelection", coms);

    }

    public String getName() { return "removeFromSelection"; }

}
