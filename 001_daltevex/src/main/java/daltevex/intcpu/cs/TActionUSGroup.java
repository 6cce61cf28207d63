/*
 * Groups the current selection when no commands are given; otherwise it restores groups from name
 * and group-number pairs. Both cases record an ungroupSelectedElements undo with the same
 * commands.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSGroup extends TActionUSBase {
	public TActionUSGroup(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	
	public void executeAction(String[] coms) {
		undo = null;
		if(coms == null) {
			if(!SimInfo.simulator.groupSelectedElements()) return;
		} else {
			Vector list = new Vector();
			// Commands come in pairs, e.g. {"el00001", "3"} puts that element in group 3 before
			// the groups are restored.
			for(int i = 0; i < coms.length; i += 2) {
				TElementBase el = SimInfo.simulator.getElementByName(coms[i]);
				el.selectGroup = Integer.parseInt(coms[i+1]);
				list.addElement(el);
			}
			SimInfo.simulator.restoreSelectGroupsAfterPasting(true, list);
		}
		
		undo = new TActionInfo("ungroupSelectedElements", coms);
	}
	
	public String getName() {
		return "groupSelectedElements";
	}
	
}
