/*
 * Undoable action that sets all properties of a named element from a flat command list.
 * getCommandsList builds the same list from the element's current values. That snapshot, taken
 * before any change, becomes the undo. The one-argument form lets the element update its own
 * properties and registers the resulting full list with scriptPlayer, so a replay carries explicit
 * values.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUpdateProperties extends TAction {

    public TActionUpdateProperties(SimInfoCLASS SimInfo) { super(SimInfo); }

    public void executeAction(String[] coms) {

	undo = null;

	TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
	if (el==null) {
	    SimInfo.setStatus(
                SimInfo.getResource("Element__1")+coms[0]
                +SimInfo.getResource("_was_not_found_2"));
	    return;
	}

	// The snapshot must come before any change, or undo would restore the new values.
	String[] ucoms = getCommandsList(el);

	// List layout: name, property count, then for each property its value count and values; e.g.
	// ["R1","2","1","x","2","a","b"].
	if (coms.length != 1) {
	    int size = Integer.parseInt(coms[1]);
	    int i=2;
	    for (int p=0; p<size; p++) {
		int sz = Integer.parseInt(coms[i++]);
		String[] pars = new String[sz];
		for (int j=0; j<pars.length; j++) pars[j] = coms[i++];
		// Properties are assigned by position p, so the list order must match elementProperties.
		el.getProperty(p).setValueByString(pars);
	    }
	    el.rfPropertiesChanged();
	} else {
	    el.updateProperties();
	    el.rfPropertiesChanged();
	    String[] hcoms = getCommandsList(el);
	    SimInfo.scriptPlayer.registerAction(getName(), hcoms);
	}

	undo = new TActionInfo("updateProperties", ucoms);

    }

    String[] getCommandsList(TElementBase el) {

	Vector uv = new Vector();
	uv.addElement(el.getUniqueName());
	uv.addElement(""+el.elementProperties.size());
	for (int i=0; i<el.elementProperties.size(); i++) {
	    String[] val = el.getProperty(i).getValueInString();
	    uv.addElement(""+val.length);
	    for (int j=0; j<val.length; j++) {
		// An empty value is written as two quote characters so the token is not empty.
		if (val[j].equals("")) val[j] = "\"\"";
		uv.addElement(new String(val[j]));
	    }
	}

	String[] ucoms = new String[uv.size()];
	for (int i=0; i<ucoms.length; i++) {
	    ucoms[i] = (String) uv.elementAt(i);
	}
	return ucoms;

    }

    public String getName() { return "updateProperties"; }

}
