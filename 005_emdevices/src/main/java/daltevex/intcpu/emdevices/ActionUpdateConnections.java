/*
 * Recomputes connections through the simulator's connect engine, either for all elements or for
 * one named child, and always records a full update as its undo.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;

import java.util.Vector;

public class ActionUpdateConnections extends TAction{

	public ActionUpdateConnections(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
	/**
	 * coms is empty or coms[0] is full unique name of child
	 */
	public void executeAction(String[] coms){
		super.undo = null;
		if (coms == null || coms.length == 0)
			((EcSimulator)SimInfo.simulator).connectEngine.updateConnections();
		else
		if (coms.length == 1){
			ESElementBase child = (ESElementBase)super.SimInfo.simulator.getElementByName(coms[0]);
			((EcSimulator)SimInfo.simulator).connectEngine.updateConnections(child);

			Vector vhs=((TElementBase)child).getSight(super.SimInfo.simulator.sightMode).hotSpots;
			((THotSpot)vhs.elementAt(0)).isHidden--;
            ((THotSpot)vhs.elementAt(1)).isHidden--;
		}
	    // The undo has null arguments, so undoing takes the first branch and updates every
	    // connection.
	    super.undo = new TActionInfo("updateConnections", null);
	}
	public String getName(){
		return "updateConnections";
	}
}
