package daltevex.intcpu.shapes;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class ActionRemoveLastPointFromPencilWire extends TAction {

	public ActionRemoveLastPointFromPencilWire(SimInfoCLASS simInfo) {
		super(simInfo);
	}

	/**
	 * lp is read before the point is removed, so it holds the removed point of the final sight,
	 * and the undo adds that point back.
	 */
	public void executeAction(String[] coms) {
		if (coms.length < 1)
			throw new IllegalArgumentException("Too small arguments");
		TElementBase element = SimInfo.simulator.getElementByName(coms[0]);
		if (!(element instanceof Wire))
			throw new IllegalArgumentException("Element is not wire");
		Point lp = new Point(0, 0);
		for (int i = 0; i < SimInfo.simulator.rootElement.elementSights.size(); i ++) {
			WireSight sight = (WireSight)element.getSight(i);
			lp = sight.getLastPoint();
			sight.removeLastPoint();
		}
		// Coordinates are written as decimal strings so the add action can parse them.
		String[] ucoms = new String[3];
		ucoms[0] = coms[0];
		ucoms[1] = "" + lp.x;
		ucoms[2] = "" + lp.y;
		undo = new TActionInfo("addPointToPencilWire", ucoms);
	}

	public String getName() {
		return "removeLastPointFromPencilWire";
	}

}
