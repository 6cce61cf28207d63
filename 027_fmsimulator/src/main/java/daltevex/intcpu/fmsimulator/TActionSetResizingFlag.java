/*
 * Turns resizing on or off for the force arrow named in coms[0], where only "true" enables it, and
 * redraws its current sight.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionSetResizingFlag extends TAction {

	public TActionSetResizingFlag(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {
		undo=null;
		if (coms.length!=2){
			System.err.println("invalid coms length in setResizingFlag.executeAction");
			return;
		}
		TFMEffort vector=(TFMEffort)super.SimInfo.simulator.getElementByName(coms[0]);
		if (vector==null){
			System.err.println("No such Element in setResizingFlag.executeAction");
			return;
		};
		boolean flag;
		if (coms[1].equals("true")) flag=true;
		else flag=false;
		// The undo is simply the inverse flag, so "true" records "false" whatever the earlier
		// state was.
		undo=new TActionInfo("setResizingFlag", new String[]{coms[0], !flag+""});
		((TEffortSightBase)((TElementBase)vector).getSight(super.SimInfo.simulator.sightMode)).setResizingFlag(flag);
		((TElementBase)vector).getSight(super.SimInfo.simulator.sightMode).setRedrawFlag(true);
	}

	public String getName() {
		return "setResizingFlag";
	}

}
