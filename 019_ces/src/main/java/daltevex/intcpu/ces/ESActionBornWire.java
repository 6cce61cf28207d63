/*
 * Creates a wire as a child of the root element and names it from args[0]. It starts the wire at
 * the given point, placing both hot spots and its first point there. The undo passes the same
 * arguments to deleteElement.
 */
package daltevex.intcpu.ces;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class ESActionBornWire extends TAction {
	public ESActionBornWire(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String args[]) {
//		bornWire 	 <name>  <x> <y>
		if (args.length < 3)
			throw new IllegalArgumentException("Too small arguments");
		int x = Integer.parseInt(args[1]);
		int y = Integer.parseInt(args[2]);
		ESWire wire = new ESWire(super.SimInfo, super.SimInfo.simulator.rootElement, "wire");
		super.SimInfo.simulator.rootElement.addChildElement(wire);
		((ESElementBase)wire).Initialize();
		((TElementBase)wire).setUniqueName(args[0]);
		// Coordinates are stored relative to the root's reference point in the current sight mode:
		// with the root at (10, 20), a point at (110, 70) becomes (100, 50).
		Point p = ((TGraphObjectBase)super.SimInfo.simulator.rootElement.getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
		ESWireSight st = (ESWireSight)((TElementBase)wire).getSight(super.SimInfo.simulator.sightMode);
		((GEGraphObjectBase)((TSightBase)st).getHotSpot(0)).setRefPoint(x-p.x, y-p.y);
		((GEGraphObjectBase)((TSightBase)st).getHotSpot(1)).setRefPoint(x-p.x, y-p.y);
		st.addPoint(x-p.x, y-p.y);
		wire.updateTerminalRect(0, super.SimInfo.simulator.sightMode);
		super.undo = new TActionInfo("deleteElement", args);
	}
	public String getName() {
		return "bornWire";
	}
}
