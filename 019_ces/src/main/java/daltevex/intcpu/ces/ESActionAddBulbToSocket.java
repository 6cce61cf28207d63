/*
 * Replaces a separate bulb and socket with one combined bulb-in-socket element. It records the
 * socket's position, rotation and attached wires, and the bulb's kind, resistance and borned
 * state. It then deletes both through deleteElement and borns the combined element through
 * bornElementOnElement. Finally it moves the wires onto the new element and restores those values.
 * The undo, remove bulb from socket, gets the new name, the bulb name and the socket name, the
 * order that action reads.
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

public class ESActionAddBulbToSocket extends TAction {
	public ESActionAddBulbToSocket(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	public void executeAction(String args[]) {
		// Cleared first, so a run that throws part-way leaves no undo from an earlier run.
		super.undo = null;

			// bulb
		ESBulb bis = (ESBulb)super.SimInfo.simulator.getElementByName(args[0]);
			// socket
		ESSocket socket = (ESSocket)super.SimInfo.simulator.getElementByName(args[1]);

		boolean isBorned = bis.isBorned();
		Point rr = ((TGraphObjectBase)((TElementBase)socket).getSight(super.SimInfo.simulator.sightMode)).getRefPoint();
		// The wire list is copied before the socket's own list is emptied, and the copy is what
		// the new element receives.
		Vector wires = (Vector)(((ESElementBase)socket).wires.clone());
		((ESElementBase)socket).wires.removeAllElements();
		double angle = ((ESSocketSight)(((TElementBase)socket).getSight(super.SimInfo.simulator.sightMode))).getAngle();
		String kind = new String(bis.kind);
		double resistance = ((ESResistance)bis).resistance.getValue();

		TAction act = super.SimInfo.simulator.getAction("deleteElement");
		String lcoms[] = new String[1];
		lcoms[0] = args[0];
		act.executeAction(lcoms);
		lcoms[0] = args[1];
		act.executeAction(lcoms);

		// When args[2] is not null it names the new element; otherwise the tool for the bulb kind
		// supplies the next unique name.
		TToolBorn tb = (TToolBorn)(super.SimInfo.simulator.getTool(kind+" bulb in socket tool"));
		String uName = tb.getUniqueNameForNextElement();
		String blcoms[] = new String[5];
		if(kind.equals("tall")) {
			blcoms[0] = "ESBulbTall_S";
		}
		else {
			blcoms[0] = "ESBulbRound_S";
		}
			// coordinates for cavity 
		blcoms[1] = "" + (rr.x);
		// The combined element is placed above the socket's reference point: with the socket at
		// (100, 200), a tall kind is born at (100, 182) and any other kind at (100, 183).
		if(kind.equals("tall")) blcoms[2] = "" + (rr.y - 18);
		else  blcoms[2] = "" + (rr.y - 17);
		blcoms[3] = args[2] == null ? new String(uName) : new String(args[2]);
		blcoms[4] = super.SimInfo.simulator.rootElement.getUniqueName();
		act = super.SimInfo.simulator.getAction("bornElementOnElement");
		act.executeAction(blcoms);
		registerResulInTool(tb);

			// restore resistance and other features of element
		bis = (ESBulb)super.SimInfo.simulator.getElementByName(args[2] == null ? uName : args[2]);
		if(angle != 0) {
			((TRotatableSight)(((TElementBase)bis).getSight(super.SimInfo.simulator.sightMode))).rotate(angle);
		}
		for(int i=0; i<wires.size(); i++) {
			ESWire w = (ESWire)wires.elementAt(i);
			// Only wire ends that held the old socket are re-pointed. Each hot spot in sight 1
			// then moves to the centre of its parent's terminal, so a terminal at (40, 60) sized
			// 10 by 6 puts it at (45, 63).
			if(w.eParent1 == socket) {
				w.eParent1 = bis;
			}
			if(w.eParent2 == socket) {
				w.eParent2 = bis;
			}
			THotSpot wh = ((TElementBase)w).getSight(1).getHotSpot(0);
			Rectangle r = ((ESSightBase)((TElementBase)(w.eParent1)).getSight(1)).globalGetTerminal(w.termIndex1);
			((GEGraphObjectBase)wh).setRefPoint(r.x + r.width/2, r.y + r.height/2);
			wh = ((TElementBase)w).getSight(1).getHotSpot(1);
			r = ((ESSightBase)((TElementBase)(w.eParent2)).getSight(1)).globalGetTerminal(w.termIndex2);
			((GEGraphObjectBase)wh).setRefPoint(r.x + r.width/2, r.y + r.height/2);
		}
		((ESElementBase)bis).wires = wires;

		((ESResistance)bis).resistance.setValue(resistance);
		if(isBorned) 
			bis.bornedBulb();
// undo
		String ucoms[] = new String[3];
		ucoms[0] = ((TElementBase)bis).getUniqueName();
		ucoms[1] = args[0];
		ucoms[2] = args[1];
		super.undo = new TActionInfo("remove bulb from socket", ucoms);
	}

	public String getName() {
		return("add bulb to socket");
	}
	void registerResulInTool(TToolBorn tb) {

	}
}
