/*
 * Sets an element property from strings and records a changeProperty undo holding the previous
 * values.
 */
package daltevex.intcpu.cs;

public class TActionChangeProperty extends TAction
{
    public TActionChangeProperty(SimInfoCLASS SimInfo)
    {
	super(SimInfo);
    }
    public void executeAction(String[] coms)
    {
		undo = null;

		//PARAMETERS FOR SIMINFO REQUEST
		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
		TPropertyBase pr = el.getProperty(coms[1]);

		// The old value is read before setting; coms {name, prop, v1, v2} passes {v1, v2}, and the
		// undo gets {name, prop} plus the old values.
		String[] st = pr.getValueInString();
		String[] com1 = new String[coms.length-2];

		for(int i=0;i<com1.length;i++)
			com1[i]=coms[i+2];

		pr.setValueByString(com1);

		String[] ucoms = new String[st.length+2];

		ucoms[0]=coms[0];
		ucoms[1]=coms[1];

		for(int i=0;i<st.length;i++)
			ucoms[i+2]=st[i];

		undo = new TActionInfo("changeProperty", ucoms);
    }
    public String getName()
    {
		return "changeProperty";
    }
}
