/*
 * Groups elements and records ungroupSelectedElements as the undo step. Given arguments are name
 * and group number pairs, e.g. A, 3, B, 3, written onto the elements before the simulator restores
 * the groups; with null, the current selection is grouped and a refusal leaves no undo.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSGroup extends TActionUSBase{

	public TActionUSGroup(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		if(coms!=null){
			Vector list=new Vector();
			for(int i=0;i<coms.length;i+=2){
				TElementBase el=SimInfo.simulator.getElementByName(coms[i]);
				el.selectGroup=Integer.parseInt(coms[i+1]);
				list.addElement(el);
			};
			SimInfo.simulator.restoreSelectGroupsAfterPasting(true,list);
		}
		else
			if(!SimInfo.simulator.groupSelectedElements())
				return;
		undo=new TActionInfo("ungroupSelectedElements",coms);
	};
	public String getName(){
		return "groupSelectedElements";
	}
};
