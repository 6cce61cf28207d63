/*
 * Removes a named element from the group and destroys it, recording a bornElement undo that
 * recreates it.
 */
package daltevex.intcpu.cs;

public class TActionDeleteElement extends TAction
{
    public TActionDeleteElement(SimInfoCLASS SimInfo)
    {
	super(SimInfo);
    }
    public void executeAction(String[] coms)
    {
		undo = null;

		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);

		if(el==null)
		{
			SimInfo.setStatus(SimInfo.getResource("Element__1")+coms[0]+SimInfo.getResource("_was_not_found_2"));
			return;
		}

		int x = el.getSight(SimInfo.simulator.sightMode).globalGetRefPoint().x;
		int y = el.getSight(SimInfo.simulator.sightMode).globalGetRefPoint().y;

		// Class, reference point in the current sight mode and name are captured before destroy;
		// four entries make bornElement restore the old name.
		String[] ucoms = {el.getClass().getName(), "" + x, "" + y, el.getUniqueName()};		
		
		SimInfo.simulator.removeElementFromGroup(el);
		el.destroy();

		undo = new TActionInfo("bornElement", ucoms);
    }
    public String getName()
    {
		return "deleteElement";
    }
}
