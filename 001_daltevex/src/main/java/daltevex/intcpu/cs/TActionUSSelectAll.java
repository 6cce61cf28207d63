package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSSelectAll extends TActionUSBase {

	public TActionUSSelectAll(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	/** first argument is "true" or "false" string (select or deselect);
	 *   if it is the only one, all elements are affected,
	 *   otherwise the rest are names of the elements to affect*/
	public void executeAction(String[] coms) {
		undo = null;
		// undo lists only the elements whose state the call changed, together with the opposite
		// flag. Nothing is recorded when no element changed.
		if(coms.length == 1) {
			Vector list;
			if(coms[0].equals("true")) {
				list = SimInfo.simulator.selectAll(true);
			} else {
				list = SimInfo.simulator.selectAll(false);
			}
			if(list.size() == 0) return;
			String[] ucoms = new String[list.size() + 1];
			ucoms[0] = coms[0].equals("true") ? "false" : "true";
			for(int i = 0; i < list.size(); ++i) {
				ucoms[i+1] = (String)list.elementAt(i);
			}
			undo = new TActionInfo("selectAll", ucoms);
		} else { // the rest of coms should be names of TElementBase
			boolean doSelect = coms[0].equals("true");
			for(int i = 0; i < coms.length-1; ++i) {
				TElementBase el = SimInfo.simulator.getElementByName(coms[i+1]);
				if(el != null) {
					if(el.selectGroup != -1) {
						Vector els = SimInfo.simulator.getSelectGroup(el.selectGroup);
						for(int j = 0; j < els.size(); ++j) {
							SimInfo.simulator.getElementByName((String)els.elementAt(j)).select(doSelect);
						}
					} else {
						el.select(doSelect);
					}
				}
			}
			// The caller's array is changed in place and reused as the undo commands.
			coms[0] = (!doSelect) ? "true" : "false";
			undo = new TActionInfo("selectAll", coms);
		}
	}
	
	public String getName() {
		return "selectAll";
	}
}
