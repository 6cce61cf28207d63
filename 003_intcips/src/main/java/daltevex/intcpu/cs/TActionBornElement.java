/*
 * Creates an element from a command array of class name, x and y, adds it to the simulator's group
 * and records a deleteElement undo.
 */
package daltevex.intcpu.cs;

public class TActionBornElement extends TAction
{
	public TActionBornElement(SimInfoCLASS SimInfo)
	{
		super(SimInfo);
	}
	public void executeAction(String[] coms)
	{
		undo = null;

		//PARAMETERS FOR SIMINFO REQUEST
		String className = 	coms[0];
		int x = 		Integer.parseInt(coms[1]);
		int y = 		Integer.parseInt(coms[2]);
		boolean isByPaste = false;
		String elUName = null;
		// Five entries add a paste flag and a name that are handed to bornElement.
		if(coms.length == 5 )
		{
			isByPaste = Boolean.valueOf(coms[3]).booleanValue();
			elUName = coms[4];
		}


		TElementBase el = SimInfo.simulator.bornElement(className, x, y, isByPaste, elUName, false);

		if(el==null)
		{
			SimInfo.setStatus(SimInfo.getResource("You_can__t_place_the_object_there._Try_again"));
			return;
		}

		// Four entries, as built by deleteElement's undo, carry only the old name, which is set
		// after creation, e.g. {cls, "10", "20", "el00003"}.
		if(coms.length == 4 )
			el.setUniqueName(coms[3]);

		SimInfo.simulator.addElementToGroup(el);


		String[] ucoms = {el.getUniqueName()};
		undo = new TActionInfo("deleteElement", ucoms);
	}
	public String getName()
	{
		return "bornElement";
	}
}
