/*
 * Switches the simulator's sight mode and records a changeFocus undo that switches back.
 */
package daltevex.intcpu.cs;

public class TActionCHFocus extends TAction
{
    public TActionCHFocus(SimInfoCLASS SimInfo)
    {
	    super(SimInfo);
    }
    public void executeAction(String[] coms)
    {
		undo = null;

		int om = SimInfo.simulator.sightMode;

		if(!SimInfo.simulator.tryChangeSightMode(Integer.parseInt(coms[0])))
	       return;

		// The caller's array is overwritten with the previous mode and reused as the undo; a
		// refused change leaves it untouched.
		coms[0] = ""+om;

		undo = new TActionInfo("changeFocus", coms);

    }
    public String getName()
    {
		return "changeFocus";
    }
}
