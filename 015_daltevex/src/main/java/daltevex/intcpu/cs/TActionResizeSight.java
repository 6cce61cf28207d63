/*
 * Resizes an element's sight by running the moveHotSpot action on hot spot 2 with the given x and
 * y, then reuses that action's undo arguments to record resizeSight.
 */
package daltevex.intcpu.cs;

public class TActionResizeSight extends TAction{

	public TActionResizeSight(SimInfoCLASS SimInfo){
		super(SimInfo);
	};
	public void executeAction(String[] coms){
		undo=null;
		TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
		if(el==null){
			SimInfo.setStatus("Element "+coms[0]+" was not found");
			return;
		}
		TSightBase st=el.getSight(Integer.parseInt(coms[1]));

		// Only resizable sights are handled; any other sight returns with no undo.
		if(!(st instanceof TResizableSight))
			return;

		TAction dact=SimInfo.simulator.getAction("moveHotSpot");
		String[] dcoms=new String[]{coms[0],"2",coms[2],
		coms[3]};
		dact.executeAction(dcoms);
		if(dact.getUndoAction()==null)
			return;
		String[] ucoms=dact.getUndoAction().getCommands();
		// Slot 1 held the hot spot index; writing the sight number there gives the name, sight, x,
		// y layout, and this writes into the array held by the delegate's undo record.
		ucoms[1]=coms[1];
		undo=new TActionInfo("resizeSight",ucoms);
	};
	public String getName(){
		return "resizeSight";
	}
};
