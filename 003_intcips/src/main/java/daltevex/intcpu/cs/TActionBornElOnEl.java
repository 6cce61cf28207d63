/*
 * Creates an element of a named class at a point inside a named parent element and, on success,
 * records a deleteElement undo holding the new element's unique name.
 */
package daltevex.intcpu.cs;

public class TActionBornElOnEl extends TAction
{
	public TActionBornElOnEl(SimInfoCLASS SimInfo)
	{
		super(SimInfo);
	}
	public void executeAction(String[] coms)
	{
		// Cleared first so a failed placement leaves no stale undo from an earlier run.
		undo = null;

		//PARAMETERS FOR SIMINFO REQUEST
		String className = 	coms[0];
		int x = 		Integer.parseInt(coms[1]);
		int y = 		Integer.parseInt(coms[2]);
		String elUName = 	coms[3];
		String parUName = 	coms[4];


		TElementBase el = SimInfo.simulator.bornElement(className, x, y, false, elUName, false, parUName);

		if(el==null)
		{
			SimInfo.setStatus(SimInfo.getResource("You_can__t_place_the_object_there._Try_again_1"));
			return;
		}

		el.setUniqueName(elUName);

		String[] ucoms = {el.getUniqueName()};
		undo = new TActionInfo("deleteElement", ucoms);
	}
	public String getName()
	{
		return "bornElementOnElement";
	}
}
