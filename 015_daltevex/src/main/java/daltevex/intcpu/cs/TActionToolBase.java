/*
 * Abstract base shared by the tool actions; it only declares executeAction and getName abstract
 * again.
 */
package daltevex.intcpu.cs;

public abstract class TActionToolBase extends TAction{

	public TActionToolBase(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public abstract void executeAction(String[] coms);
	public abstract String getName();
};
