/*
 * Presses a named tool through its parent and records pressTool naming the tool to press again on
 * undo, which starts as the pressed tool itself.
 */
package daltevex.intcpu.cs;

public class TActionToolPress extends TActionToolBase{

	public TActionToolPress(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TToolBase tl=SimInfo.simulator.getTool(coms[0]);
		if(tl==null){
			SimInfo.setStatus("tool "+coms[0]+" was not found");
			return;
		}
		// Both the parent and the tool itself must be visible and enabled, or nothing happens.
		if((tl.parent.isHidden())||(!tl.parent.isEnabled()))
			return;
		if((tl.isHidden())||(!tl.isEnabled()))
			return;
		//по сути, вот она - основная часть, если не считать
		//обработки выбора кнопки галочки
		if(tl.isSimListener())
			if(SimInfo.simulator.activTool!=null)
				coms[0]=SimInfo.simulator.activTool.getUniqueName();
		// In a checkbox container the undo presses the tool pressed before, overriding the
		// active-tool choice made just above.
		if(tl.parent.isCheckboxContainer)
			if(tl.parent.pressedTool!=-1)
				coms[0]=tl.parent.getTool(tl.parent.pressedTool).getUniqueName();
		// A press the parent refuses leaves no undo step.
		if(!tl.parent.pressTool(tl.getUniqueName()))
			return;
		undo=new TActionInfo("pressTool",coms);
	};
	public String getName(){
		return "pressTool";
	}
};
