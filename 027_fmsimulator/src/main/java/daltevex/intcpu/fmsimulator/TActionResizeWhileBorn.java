/*
 * Moves hot spot 0 of a force arrow's current sight to the point given by coms[1] and coms[2],
 * both parsed as integers. A name that is not found or a bad number is logged and leaves no undo.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionResizeWhileBorn extends TAction {

	public TActionResizeWhileBorn(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {
		undo=null;
		if (coms.length!=3){
			System.err.println("Invalid coms in resizeWhileBorning.executeAction");
			return;
		}
		TFMEffort vector=(TFMEffort)super.SimInfo.simulator.getElementByName(coms[0]);
		if (vector==null){
			System.err.println("No such element in resizeWhileBorning.executeAction");
			return;
		}
		Point point=new Point(0,0);
			try{
				point.x=Integer.parseInt(coms[1]);
				point.y=Integer.parseInt(coms[2]);
			}
			catch(NumberFormatException exc){
				System.err.println("number format error in resizeWhileBorning.executeAction");
				return;
			}
		// Undo repeats this same action with the arrow's tip from before this step.
		TEffortSightBase sight=(TEffortSightBase)((TElementBase)vector).getSight(super.SimInfo.simulator.sightMode);
		// Built before moveHotSpot, since moving changes the components. The tip is the reference
		// point plus the scaled components, with y subtracted because screen y grows downward.
		// Example: reference (100,200), kx=ky=10, components (3,2) give (130,180).
		undo=new TActionInfo("resizeWhileBorning", new String[]{coms[0],
			(sight.getRefPoint().x+(int)Math.round(sight.kx*vector.xComponent()))+"",
			(sight.getRefPoint().y-(int)Math.round(sight.ky*vector.yComponent()))+""});
                ((TElementBase)vector).getSight(super.SimInfo.simulator.sightMode).moveHotSpot(0,point);
	}

	public String getName() {
		return "resizeWhileBorning";
	}

}
