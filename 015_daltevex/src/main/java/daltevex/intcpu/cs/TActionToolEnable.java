/*
 * Enables a named tool and records disableTool as the undo step; nothing happens when its parent
 * is hidden or disabled, and an unknown name only sets a status message.
 */
package daltevex.intcpu.cs;

public class TActionToolEnable extends TActionToolBase{

	public TActionToolEnable(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TToolBase tl=SimInfo.simulator.getTool(coms[0]);
		if(tl==null){
			SimInfo.setStatus("tool "+coms[0]+" was not found");
			return;
		}
		if((tl.parent.isHidden())||(!tl.parent.isEnabled()))
			return;
		tl.enable();
		undo=new TActionInfo("disableTool",coms);
	};
	public String getName(){
		return "enableTool";
	}
};
