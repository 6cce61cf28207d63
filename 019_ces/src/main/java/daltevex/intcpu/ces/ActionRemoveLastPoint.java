package daltevex.intcpu.ces;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

class ActionRemoveLastPoint extends TAction {
	public ActionRemoveLastPoint(SimInfoCLASS simInfo) {
		super(simInfo);
	}

	public void executeAction(String coms[]) {
		// removeLastPointFromESWire: <wire name> <sight mode>
		int sightMode = Integer.parseInt(coms[1]);
		if (coms.length < 1)
			throw new IllegalArgumentException("Too small arguments");
		TElementBase element = super.SimInfo.simulator.getElementByName(coms[0]);
		if (!(element instanceof ESWire))
			throw new IllegalArgumentException("Element is not wire");

		ESWireSight sight = (ESWireSight)element.getSight(sightMode);
		sight.removeLastPoint();

		// Read after removal: getLastPoint reads the slot at pNumber, which now holds the point just
		// removed, so the undo re-adds that point.
		Point lp = sight.getLastPoint(); // save last point
		String [] ucoms = new String[4];
		ucoms[0] = coms[0]; ucoms[1] = ""+lp.x; ucoms[2] = ""+lp.y; 
		ucoms[3] = ""+sightMode;
		super.undo = new TActionInfo("addPointToESWire", ucoms);
	}
	public String getName() {
		return "removeLastPointFromESWire";
	}
}
