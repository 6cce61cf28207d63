/*
 * Hides a named tool and records showTool as the undo step; only a hidden parent blocks it, while
 * enable and disable also need an enabled parent.
 */
package daltevex.intcpu.cs;

public class TActionToolHide extends TActionToolBase{

	public TActionToolHide(SimInfoCLASS SimInfo){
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
		tl.Hide();
		undo=new TActionInfo("showTool",coms);
	};
	public String getName(){
		return "hideTool";
	}
};
