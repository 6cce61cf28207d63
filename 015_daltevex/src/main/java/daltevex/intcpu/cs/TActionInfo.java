/*
 * Holds an action name and its own copy of the string arguments, the form in which each action
 * stores its undo step; getCommands returns the stored array itself, so a caller that changes it
 * changes the record.
 */
package daltevex.intcpu.cs;

public class TActionInfo{

	protected String actionName;
	protected String[] coms=null;
	public boolean isInIncorrectState=false;
	public TActionInfo(String actionName,String[] coms){
		this.actionName=new String(actionName);
		// A null argument array stays null.
		if(coms!=null){
			this.coms=new String[coms.length];
			for(int i=0;i<coms.length;i++)
				this.coms[i]=new String(coms[i]);
		}
	};
	public String getActionName(){
		return actionName;
	};
	public String[] getCommands(){
		return coms;
	};
};
