/*
 * Deletes a wire through the inherited element deletion and builds a bornWire undo that can
 * recreate the wire from its recorded points.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionDeleteElement;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Point;

public class ActionDeleteWire extends TActionDeleteElement{
	public ActionDeleteWire(SimInfoCLASS SimInfo){
		super(SimInfo);
	}
	public void executeAction(String[] coms) {
		((TAction)this).undo = null;
		// get points from wire 
		TElementBase el = ((TAction)this).SimInfo.simulator.getElementByName(coms[0]);
		// If the name is unknown, the method returns with undo left null.
		if(el == null){
			return;
		}
		// The points must be read here, before super.executeAction removes the wire.
		Point [] wirePoints = ((ESWireSight)el.getSight(((TAction)this).SimInfo.simulator.sightMode)).getPoints();
		// The layout matches what ActionBornWire reads: the name, the first x and y, the name
		// again at index 3, then one pair for each later point. Three points give 8 entries.
		String [] ucoms = new String[2*wirePoints.length + 2];
		//processing
		ucoms[0] = el.getUniqueName();
		ucoms[1] = ""+wirePoints[0].x;
		ucoms[2] = ""+wirePoints[0].y;
		ucoms[3] = el.getUniqueName();
		for(int i = 1; i<wirePoints.length; i++){
			ucoms[2*i+2] = ""+wirePoints[i].x;
			ucoms[2*i+3] = ""+wirePoints[i].y;
		}
		// delete wire from element....
		super.executeAction(coms);	
		((TAction)this).undo = new TActionInfo("bornWire", ucoms);
	}
	
	public String getName(){
		return "deleteWire";
	}
}
