/*
 * Adds one point to a named wire's sight from the arguments wire name, x, y and sight mode, and
 * records removeLastPointFromESWire with the name and mode as its undo.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

class ActionAddPoint extends TAction {
	public ActionAddPoint(SimInfoCLASS simInfo) {
		super(simInfo);
	}

	public void executeAction(String coms[]) {
//		addPointToESWire: <wire name> <x> <y> <sight mode>
		if (coms.length < 4) {
			// Fewer than four arguments, or a name that is not a wire, only print a message and
			// return without setting undo.
			System.out.println(
				"ActionAddPoint.executeAction: Too small arguments");
			return;
		}

		TElementBase element = super.SimInfo.simulator.getElementByName(coms[0]);
		if (!(element instanceof ESWire)) {
			System.out.println(
				"ActionAddPoint.executeAction: Element is not wire");
			return;
		}

		int x = Integer.parseInt(coms[1]);
		int y = Integer.parseInt(coms[2]);
		int sightMode = Integer.parseInt(coms[3]);

		ESWireSight sight = (ESWireSight)element.getSight(sightMode);
		if(sightMode == 0) {
			sight.addPoint(x, y);
		}
		else 
		{
			// In any mode other than 0, pNumber is set to 1 before the point is added.
			if(sight.pNumber != 1)
				sight.pNumber = 1;
			sight.addPoint(x, y);
		}

		String [] ucoms = new String[2];
		ucoms[0] = coms[0]; ucoms[1] = ""+sightMode;
		super.undo = new TActionInfo("removeLastPointFromESWire", ucoms);
	}
	public String getName() {
		return "addPointToESWire";
	}
}
