package daltevex.intcpu.cs;

public abstract class TAction
{
	/**
	 * Each executeAction clears this field first, so it describes only the most recent run.
	 */
	public TActionInfo undo = null;
	public SimInfoCLASS SimInfo;
	public TAction(SimInfoCLASS SimInfo)
	{
		this.SimInfo = SimInfo;
	}
	public abstract void executeAction(String[] coms);
	
	public abstract String getName();

	//Returns the action which reverts the last execution, or null.
	public TActionInfo getUndoAction()
	{
		return undo;
	}	
}
