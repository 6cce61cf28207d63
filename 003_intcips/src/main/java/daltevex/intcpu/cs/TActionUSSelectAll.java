/*
 * Undoable selection action with two forms. With one argument it selects or deselects every
 * element. Otherwise coms[0] is the flag and the rest are element names, with each name's whole
 * select group included. In both forms it stores a selectAll undo that carries the opposite flag.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSSelectAll extends TActionUSBase {

    public TActionUSSelectAll(SimInfoCLASS SimInfo) { super(SimInfo); }

    public void executeAction(String[] coms) {

	undo = null;

	Vector list;
	boolean doSelect;
	// Single-argument form: coms[0] is "true" to select all, and anything else deselects all.
	if (coms.length == 1) {
	    if (coms[0].equals("true")) {
		list=SimInfo.simulator.selectAll(true);
	    } else {
		list=SimInfo.simulator.selectAll(false);
	    }
	    // Nothing changed, so no undo is recorded.
	    if (list.size() == 0) return;
	    String[] ucoms = new String[list.size()+1];
	    // The undo flips the flag and lists the elements that changed; e.g. ["true"] that selected
	    // B and C gives ["false","B","C"].
	    ucoms[0] = coms[0].equals("true") ? "false" : "true";
	    for (int i=0; i<list.size(); i++) {
		ucoms[i+1] = (String) list.elementAt(i);
	    }
	    undo = new TActionInfo("selectAll", ucoms);
	    return;
	} else {
	    doSelect = coms[0].equals("true");
	}

	for (int i=0; i<coms.length-1; i++) {
	    TElementBase el = SimInfo.simulator.getElementByName(coms[i+1]);
	    // Names that no longer resolve are skipped silently.
	    if (el!=null) {
		if (el.selectGroup != -1) {
		    Vector els = SimInfo.simulator.getSelectGroup(el.selectGroup);
		    for (int j=0; j<els.size(); j++) {
			SimInfo.simulator.getElementByName((String)els.elementAt(j)).select(doSelect);
		    }
		} else {
		    el.select(doSelect);
		}
	    }
	}

	// Overwrites coms[0] in the caller's array with the opposite flag, then reuses the array as
	// the undo.
	coms[0] = !doSelect ? "true" : "false";
	undo = new TActionInfo("selectAll", coms);

    }

    public String getName() { return "selectAll"; }

}
