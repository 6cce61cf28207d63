/*
 * Pastes the copied elements and records deleteListedElements with the new elements' names as the
 * undo step; an empty paste leaves no undo, and the incoming arguments are replaced.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSPaste extends TActionUSBase{

	public TActionUSPaste(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		Vector list=SimInfo.simulator.pasteSelectedElements();
		if(list.size()==0)
			return;
		coms=new String[list.size()];
		for(int i=0;i<coms.length;i++)
			coms[i]=new String((String)list.elementAt(i));
		undo=new TActionInfo("deleteListedElements",coms);
	};
	public String getName(){
		return "pasteSelectedElements";
	}
};
