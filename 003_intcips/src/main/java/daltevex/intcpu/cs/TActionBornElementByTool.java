/*
 * Delegates creation to the registered bornElement action with the first four command entries,
 * then records a deleteElementLastForTool undo with the new name and the fifth entry.
 */
package daltevex.intcpu.cs;

public class TActionBornElementByTool extends TAction
{
    public TActionBornElementByTool(SimInfoCLASS SimInfo)
    {
		super(SimInfo);
    }
    public void executeAction(String[] coms)
    {
		undo = null;

		TAction b_act = SimInfo.simulator.getAction("bornElement");

		String[] b_coms = {coms[0], coms[1], coms[2], coms[3]};

		b_act.executeAction(b_coms);

		// A null delegate undo means creation failed, so this action's undo stays null too.
		if(b_act.getUndoAction()==null)
			return;

		// The new element's name is read back as the sole command of the delegate's deleteElement
		// undo.
		String elName = b_act.getUndoAction().getCommands()[0];

		SimInfo.simulator.addElementToGroup(SimInfo.simulator.getElementByName(elName));

		String[] ucoms = {elName, coms[4]};
		undo = new TActionInfo("deleteElementLastForTool", ucoms);
    }
    public String getName()
    {
		return "bornElementByTool";
    }
}
