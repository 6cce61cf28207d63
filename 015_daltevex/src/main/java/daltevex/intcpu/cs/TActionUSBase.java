/*
 * Abstract base shared by the selection actions; it only declares executeAction and getName
 * abstract again.
 */
package daltevex.intcpu.cs;

public abstract class TActionUSBase extends TAction{

	public TActionUSBase(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public abstract void executeAction(String[] coms);
	public abstract String getName();
};
