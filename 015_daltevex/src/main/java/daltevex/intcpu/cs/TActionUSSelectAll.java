/*
 * Selects or deselects elements and records the reverse as another selectAll. A lone "true" or
 * "false" goes to the simulator for all elements, and the undo lists the names it returned under
 * the flipped flag. Longer arrays name elements after the flag, each widened to its select group.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSSelectAll extends TActionUSBase{

	public TActionUSSelectAll(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		if(coms.length==1){
			Vector list=null;
			if(coms[0].equals("true"))
				list=SimInfo.simulator.selectAll(true);
			else
				list=SimInfo.simulator.selectAll(false);
			// An empty result means nothing changed, so no undo is recorded.
			if(list.size()==0)
				return;
			String[] ucoms=new String[list.size()+1];
			ucoms[0]=coms[0].equals("true")?"false":"true";
			for(int i=0;i<list.size();i++)
				ucoms[i+1]=(String)list.elementAt(i);
			undo=new TActionInfo("selectAll",ucoms);
			return;
		};
		boolean doSelect=coms[0].equals("true");
		for(int i=0;i<coms.length-1;i++){
			TElementBase el=SimInfo.simulator.getElementByName(coms[i+1]);
			if(el==null)//не должно такого быть, но для верности - проверка
				continue;
			if(el.selectGroup!=-1){
				Vector els=SimInfo.simulator.getSelectGroup(el.selectGroup);
				for(int j=0;j<els.size();j++)
					SimInfo.simulator.getElementByName((String)els.elementAt(j)).select(doSelect);
			}
			else el.select(doSelect);
		}
		// Flipping the flag in place makes the same names the undo, e.g. true, A, B becomes false,
		// A, B.
		coms[0]=doSelect?"false":"true";
		undo=new TActionInfo("selectAll",coms);
	};
	public String getName(){
		return "selectAll";
	}
};
