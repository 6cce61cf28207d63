/*
 * Deletes the elements named in the argument array by copying the names into a Vector for the
 * simulator, then records undeleteListedElements with the same names as the undo step.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionDeleteLE extends TAction{

	public TActionDeleteLE(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		Vector list=new Vector();
		for(int i=0;i<coms.length;i++)
			list.addElement(coms[i]);
		SimInfo.simulator.deleteListedElements(list);
		undo=new TActionInfo("undeleteListedElements",coms);
	};
	public String getName(){
		return "deleteListedElements";
	}
};
