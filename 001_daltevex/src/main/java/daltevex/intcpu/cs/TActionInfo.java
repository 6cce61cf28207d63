/*
 * Holds an action name and a copy of its command strings, which actions build as undo records; a
 * null command array stays null, and getCommands returns the stored array itself.
 */
package daltevex.intcpu.cs;

public class TActionInfo {
	protected String actionName;
	protected String[] coms = null;
	
	public boolean isInIncorrectState = false;
	
	public TActionInfo(String actionName, String[] coms) {
		this.actionName = new String(actionName);
		if(coms != null) {
			this.coms = new String[coms.length];
			if(coms.length != 0) {
				for(int i = 0; i < coms.length; ++i) {
					this.coms[i] = new String(coms[i]);
				}
			}
		}
	}
	
	public String getActionName() {
		return actionName;
	}
	
	public String[] getCommands() {
		return coms;
	}
	
}
