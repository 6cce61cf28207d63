/*
 * Action named requestBorn that creates an element at the given point unless the element under
 * that point implements TBornPossibilityController and refuses. After a successful creation it
 * records a deleteRequestBorn undo holding the same six command fields.
 */
package daltevex.intcpu.simulator.spm.util;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TActionBornElementByTool;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TRequestBornAction extends TActionBornElementByTool {
	public TRequestBornAction (SimInfoCLASS _si) {
		super(_si);
	}

	public void executeAction(String[] coms) {
		// Clearing undo first means a refused request leaves nothing to undo.
		undo = null;

	 	// Fields 1 and 2 are coordinates and field 5 is the name checked by the controller, as
	 	// laid out by TRequestBornTool.
	 	int x = Integer.parseInt(coms[1]);
	    int y = Integer.parseInt(coms[2]);

	    TElementBase tag = SimInfo.getTargetSight(x, y).parent;
		//Ask to see if it's OK to born.  If not, return.
		if (tag instanceof TBornPossibilityController && !((TBornPossibilityController)tag).checkBornPossibility(coms[5],x,y)) {
			System.out.println("You can't place the object there. Try again.");
			return;
		}

		super.executeAction(coms);

		//set undo
		String[] ucoms = new String[6];
		// Needs at least six command fields.
		System.arraycopy(coms, 0, ucoms, 0, 6);
		undo = new TActionInfo("deleteRequestBorn", ucoms);
	}

	public String getName() {return "requestBorn";}
}
