/*
 * Splits a combined bulb-in-socket element back into a separate socket and bulb. It reads args[0]
 * as the combined element, args[1] as the bulb name and args[2] as the socket name; either name
 * may be null to take the tool's next unique name. The combined element is deleted, and the socket
 * is born first and receives the attached wires and the rotation. The bulb is born next and gets
 * the old resistance and borned state. The undo, add bulb to socket, carries the bulb, socket and
 * combined names.
 */
package daltevex.intcpu.ces;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.cs.TToolBorn;

public class ESActionRemBulbFromSocket extends TAction {
	public ESActionRemBulbFromSocket(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String args[]) {
		super.undo = null;

			// bulb
		ESBulb bis = (ESBulb)super.SimInfo.simulator.getElementByName(args[0]);
		boolean isBorned = bis.isBorned();
		Point rr = ((TGraphObjectBase)((TElementBase)bis).getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
		// The wires are copied and the element's own list emptied before it is deleted; the copy
		// later becomes the socket's list.
		Vector wires = (Vector)(((ESElementBase)bis).wires.clone());
		((ESElementBase)bis).wires.removeAllElements();
		double angle = ((ESBulbSight)(((TElementBase)bis).getSight(super.SimInfo.simulator.sightMode))).getAngle();
		String kind = new String(bis.kind);
		double resistance = ((ESResistance)bis).resistance.getValue();

		TAction act = super.SimInfo.simulator.getAction("deleteElement");
		String lcoms[] = {new String(args[0])};
		act.executeAction(lcoms);

		act = super.SimInfo.simulator.getAction("bornElementOnElement");
		TToolBorn tb = (TToolBorn)super.SimInfo.simulator.getTool("socket tool");
		String uName = tb.getUniqueNameForNextElement();
		String blcoms[] = new String[5];
		blcoms[0] = "ESSocket";
		blcoms[1] = ""+rr.x;
		// Adds back the 18 for tall or 17 for other kinds that add bulb to socket subtracts from
		// the socket's y.
		if(kind.equals("tall"))
			blcoms[2] = ""+(rr.y + 18);
		else
			blcoms[2] = ""+(rr.y + 17);
		blcoms[3] = args[2] == null ? new String(uName) : new String(args[2]);
		blcoms[4] = super.SimInfo.simulator.rootElement.getUniqueName();
		act.executeAction(blcoms);

		registerResulInTool(tb);
			// restore resistance and other features of element
		ESSocket socket = (ESSocket)super.SimInfo.simulator.getElementByName(args[2] == null ? uName : args[2]);
		if(angle != 0)
			((TRotatableSight)(((TElementBase)socket).getSight(super.SimInfo.simulator.sightMode))).rotate(angle);
		for(int i=0; i<wires.size(); i++) {
			ESWire w = (ESWire)wires.elementAt(i);
			// Only wire ends that held the combined element move to the socket. Each hot spot in
			// sight 1 is then set to the centre of its parent's terminal, so a terminal at (40,
			// 60) sized 10 by 6 gives (45, 63).
			if(w.eParent1 == bis) {
				w.eParent1 = socket;
			}
			if(w.eParent2 == bis) {
				w.eParent2 = socket;
			}
			THotSpot wh = ((TElementBase)w).getSight(1).getHotSpot(0);
			Rectangle r = ((ESSightBase)((TElementBase)w.eParent1).getSight(1)).globalGetTerminal(w.termIndex1);
			((GEGraphObjectBase)wh).setRefPoint(r.x + r.width/2, r.y + r.height/2);
			wh = ((TElementBase)w).getSight(1).getHotSpot(1);
			r = ((ESSightBase)((TElementBase)w.eParent2).getSight(1)).globalGetTerminal(w.termIndex2);
			((GEGraphObjectBase)wh).setRefPoint(r.x + r.width/2, r.y + r.height/2);
		}
 		((ESElementBase)socket).wires = wires;
		tb = (TToolBorn)super.SimInfo.simulator.getTool(kind+" bulb tool");
		uName = tb.getUniqueNameForNextElement();
		blcoms = new String[5];
		if(kind.equals("tall"))
			blcoms[0] = "ESBulbTall";
		else 
			blcoms[0] = "ESBulbRound";
		blcoms[1] = ""+rr.x;
		// Both kinds place the bulb 10 above the old reference point, for example y 190 for a
		// reference y of 200, and the bulb receives no wires.
		if(kind.equals("tall"))
			blcoms[2] = ""+(rr.y - 10);
		else 
			blcoms[2] = ""+(rr.y - 10);
		blcoms[3] = args[1] == null ? new String(uName) : new String(args[1]);
		blcoms[4] = super.SimInfo.simulator.rootElement.getUniqueName();
		act.executeAction(blcoms);
		registerResulInTool(tb);

		ESBulb bulb = (ESBulb)super.SimInfo.simulator.getElementByName(args[1] == null ? uName : args[1]);
		((ESResistance)bulb).resistance.setValue(resistance);
		if(isBorned) 
			bulb.bornedBulb();
		// Final names in the order add bulb to socket reads: bulb, socket, then the combined name
		// to reuse.
		String ucoms[] = new String[3];
		ucoms[0] = new String(((TElementBase)bulb).getUniqueName());
		ucoms[1] = new String(((TElementBase)socket).getUniqueName());
		ucoms[2] = new String(args[0]);
		super.undo = new TActionInfo("add bulb to socket", ucoms);
	}
	public String getName() {
		return("remove bulb from socket");
	}
	void registerResulInTool(TToolBorn tb) {

	}
}
