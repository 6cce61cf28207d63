/*
 * Restores the deleted elements through the simulator and records deleteSelectedElements as the
 * undo step, the reverse of delete and cut.
 */
package daltevex.intcpu.cs;

public class TActionUSUnDelete extends TActionUSBase{

	public TActionUSUnDelete(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		SimInfo.simulator.undeleteSelectedElements();
		undo=new TActionInfo("deleteSelectedElements",coms);
	};
	public String getName(){
		return "undeleteSelectedElements";
	}
};
