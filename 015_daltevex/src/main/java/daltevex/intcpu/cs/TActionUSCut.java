/*
 * Cuts the selection by copying the selected elements and then deleting them, since the copy works
 * from the selection the delete removes; the undo is undeleteSelectedElements.
 */
package daltevex.intcpu.cs;

public class TActionUSCut extends TActionUSBase{

	public TActionUSCut(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		SimInfo.simulator.copySelectedElements();
		SimInfo.simulator.deleteSelectedElements();
		undo=new TActionInfo("undeleteSelectedElements",coms);
	};
	public String getName(){
		return "cutSelectedElements";
	}
};
