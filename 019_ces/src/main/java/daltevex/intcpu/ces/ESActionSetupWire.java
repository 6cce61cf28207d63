/*
 * Registers a wire with both of its parents and builds its shape in the sight mode that is not
 * current, with a point and a hot spot at each parent terminal's centre. Both parents must already
 * be set, as they are used directly. The undo is unsetupWire with the same arguments.
 */
package daltevex.intcpu.ces;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class ESActionSetupWire extends TAction {
	public ESActionSetupWire(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String[] args) {
		if (args.length < 1)
			throw new IllegalArgumentException("Too small arguments");
		ESWire wire = (ESWire)super.SimInfo.simulator.getElementByName(args[0]);
		wire.eParent1.addWire(wire);
		wire.eParent2.addWire(wire);
		int simSightMode = super.SimInfo.simulator.sightMode;
		// Sight modes here are 0 and 1, so 1 minus the current mode picks the other one.
		int sm = 1-simSightMode;
		ESWireSight wst = (ESWireSight)((TElementBase)wire).getSight(sm);
			// root reference point in the other sight mode
		Point p = ((TGraphObjectBase)super.SimInfo.simulator.rootElement.getSight(sm)).getRefPoint();
		Rectangle r = ((ESSightBase)((TElementBase)wire.eParent1).getSight(sm)).globalGetTerminal(wire.termIndex1);
		// Points are terminal centres relative to the root's reference point in that mode: a
		// terminal at (50, 30) sized 10 by 10, with the root at (20, 10), gives (35, 25).
		wst.addPoint(r.x+r.width/2 - p.x, r.y+r.height/2 - p.y);
		((GEGraphObjectBase)((TSightBase)wst).getHotSpot(0)).setRefPoint(r.x+r.width/2 - p.x, r.y+r.height/2 - p.y);
		r = ((ESSightBase)((TElementBase)wire.eParent2).getSight(sm)).globalGetTerminal(wire.termIndex2);
		wst.addPoint(r.x+r.width/2 - p.x, r.y+r.height/2 - p.y);
		((GEGraphObjectBase)((TSightBase)wst).getHotSpot(1)).setRefPoint(r.x+r.width/2 - p.x, r.y+r.height/2 - p.y);
		wire.updateTerminalRect(0, 1-simSightMode);
		wire.updateTerminalRect(1, simSightMode);
			// for updating hotspots
		wire.updateTerminalRect(1, 1-simSightMode);
// undo
		super.undo = new TActionInfo("unsetupWire", args);
	}
	public String getName() {
		return "setupWire";
	}
}
