package daltevex.intcpu.cs;

public class TActionUndeleteLE extends TAction {
	public TActionUndeleteLE(SimInfoCLASS _SimInfo) {
		super(_SimInfo);
	}
	/**
	 * Execute this action
	 */
	public void executeAction(String[] coms) {
		undo=null;

		SimInfo.simulator.undeleteListedElements();

		// Undo replays deletion with the same command list this call received.
		undo=new TActionInfo("deleteListedElements",coms);
	}
	/**
	 * Returns the name of this action.
	 */
	public String getName() {
		return("undeleteListedElements");
	}
}
