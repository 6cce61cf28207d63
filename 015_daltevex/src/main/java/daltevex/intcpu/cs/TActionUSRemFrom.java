/*
 * Deselects a named element, or every member of its select group when it has one, and records
 * addToSelection as the undo step.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSRemFrom extends TActionUSBase{

	public TActionUSRemFrom(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
		if(el==null){
			SimInfo.setStatus("Element "+coms[0]+" was not found");
			return;
		}
		// A selectGroup of -1 means no group; group members are stored by name and looked up again
		// here.
		if(el.selectGroup!=-1){
			Vector els=SimInfo.simulator.getSelectGroup(el.selectGroup);
			for(int i=0;i<els.size();i++)
				SimInfo.simulator.getElementByName((String)els.elementAt(i)).select(false);
		}
		else el.select(false);
		undo=new TActionInfo("addToSelection",coms);
	};
	public String getName(){
		return "removeFromSelection";
	}
};
