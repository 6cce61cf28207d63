/*
 * Undoable command that appends the point given by the second and third arguments, parsed as
 * decimal integers, to the pencil wire named by the first. Each WireSight index counted by the
 * root element's sight list gets the point, and the recorded undo removes the last point of the
 * same wire.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class ActionAddPointToPencilWire extends TAction {

	public ActionAddPointToPencilWire(SimInfoCLASS simInfo) {
		super(simInfo);
	}

	public void executeAction(String[] coms) {
		// Extra arguments are ignored. Missing ones, or a name that is not a Wire, throw
		// IllegalArgumentException before anything changes.
		if (coms.length < 3)
			throw new IllegalArgumentException("Too few arguments");
		TElementBase element = SimInfo.simulator.getElementByName(coms[0]);
		if (!(element instanceof Wire))
			throw new IllegalArgumentException("Element is not wire");
		int x = Integer.parseInt(coms[1]);
		int y = Integer.parseInt(coms[2]);
		for (int i = 0; i < SimInfo.simulator.rootElement.elementSights.size(); i ++) {
			WireSight sight = (WireSight)element.getSight(i);
			sight.addPoint(x, y);
		}
		String[] ucoms = {coms[0]};
		undo = new TActionInfo("removeLastPointFromPencilWire", ucoms);
	}

	public String getName() {
		return "addPointToPencilWire";
	}
}
