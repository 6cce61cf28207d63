/*
 * Copies the selected elements through the simulator; it assigns no undo step.
 */
package daltevex.intcpu.cs;

public class TActionUSCopy extends TActionUSBase{

	public TActionUSCopy(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		SimInfo.simulator.copySelectedElements();
	}
	public String getName(){
		return "copySelectedElements";
	}
};
