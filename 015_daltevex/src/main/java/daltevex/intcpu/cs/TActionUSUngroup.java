/*
 * Ungroups the selected elements and keeps an undo that groups them again. The name and group
 * number of each grouped selected element are collected before the simulator drops the groups.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSUngroup extends TActionUSBase {
	public TActionUSUngroup(SimInfoCLASS _SimInfo) {
		super(_SimInfo);
	}
	/**
	 * Execute this action
	 */
	public void executeAction(String[] coms) {
		undo=null;
		Vector uvcoms=new Vector();
		Vector as=SimInfo.simulator.makeAllSelectedElementsList();
		for(int i=0;i<as.size();i++) {
			TElementBase el=(TElementBase)as.elementAt(i);
			if(el.selectGroup == -1) continue;
			// Pairs are flattened as name then group, so elements A and B in group 3 give A,3,B,3.
			uvcoms.addElement(el.getUniqueName());
			uvcoms.addElement(Integer.toString(el.selectGroup));
		}
		// With nothing grouped, the simulator is left alone and undo stays null.
		if(uvcoms.size() == 0) return;
			
		SimInfo.simulator.ungroupSelectedElements();
		
		String[] ucoms=new String[uvcoms.size()];
		for(int i=0;i<ucoms.length;i++) ucoms[i]=(String)uvcoms.elementAt(i);
		undo=new TActionInfo("groupSelectedElements",ucoms);		
	}
	/**
	 * Returns the name of this action.
	 */
	public String getName() {
		return("ungroupSelectedElements");
	}
}
