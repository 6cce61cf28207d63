/*
 * Undoable command that sets a shape's click point to the x and y given after the element name, in
 * every sight of the element. A bad argument count or element prints an error, while unparsable
 * numbers return silently. Neither case changes anything or sets an undo.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class TActionSetClickPoint extends TAction{
	public TActionSetClickPoint(SimInfoCLASS SimInfo) { super(SimInfo);}
	public void executeAction(String coms[]){
		undo = null;
		if(coms.length != 3){
			System.err.println( "Invalid coms length in TActionSetClickPoint.executeAction");
			return;
		}
		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);
		if(el == null || !(el instanceof TShapeBase)){
			System.err.println( "Null reference or not valid subclass of TShapeBasein in TActionSetClickPoint.executeAction");
			return;
		}
		int x = 0, y = 0;
		try{ 
			x = Integer.parseInt(coms[1]);
			y = Integer.parseInt(coms[2]);
		}
		catch(NumberFormatException exc){
			return;
		}
		// The undo restores the point from the current sightMode's sight only; e.g. if it holds
		// (5, 8), the undo is setClickPoint with the name, 5 and 8.
		TShapeSightBase sight = (TShapeSightBase) el.getSight(SimInfo.simulator.sightMode);
		int undo_x = sight.clickPoint.x;
		int undo_y = sight.clickPoint.y;

		String undo_coms[] = new String[3];
		undo_coms[0] = coms[0];
		undo_coms[1] = "" + undo_x;
		undo_coms[2] = "" + undo_y;
		this.undo = new TActionInfo("setClickPoint", undo_coms);
		for(int i=0; i < el.elementSights.size(); i++){
			TShapeSightBase s = (TShapeSightBase)el.getSight(i);
			s.clickPoint.x = x; s.clickPoint.y = y;
		}
	}
	public String getName(){ return "setClickPoint";}
}
