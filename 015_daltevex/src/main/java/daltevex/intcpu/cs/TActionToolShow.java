/*
 * Shows a named tool and records hideTool as the undo step; only a hidden parent blocks it, and an
 * unknown name only sets a status message.
 */
package daltevex.intcpu.cs;

public class TActionToolShow extends TActionToolBase{

	public TActionToolShow(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TToolBase tl=SimInfo.simulator.getTool(coms[0]);
		if(tl==null){
			SimInfo.setStatus("tool "+coms[0]+" was not found");
			return;
		}
		if(tl.parent.isHidden())
			return;
		tl.Show();
		undo=new TActionInfo("hideTool",coms);
	};
	public String getName(){
		return "showTool";
	}
};
