package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

/**
 * Adds one point to an existing wire's sight; the action records no undo.
 */
class ActionAddPointToWire extends TAction{
	public ActionAddPointToWire(SimInfoCLASS _simInfo){
		super(_simInfo);
	}
	/**
	 * action addPointToWire
	 * coms [0] - wire element unique name
	 * coms [1] - x coordinate of point to add
	 * coms [2] - y coordinate of point to add
	 * coms [3] - wire sight mode
	 */
	public void executeAction(String [] coms){
		if(coms.length < 4){
			System.out.println("ActionAddPoint.executeAction: Too small arguments");
			return;
		}
		
		// handled arguments
		TElementBase element = super.SimInfo.simulator.getElementByName(coms[0]);
		if (!(element instanceof ESWire)) { 
			System.out.println("ActionAddPoint.executeAction: Element is not wire");
			return;
		}
		
		int x = Integer.parseInt(coms[1]);
		int y = Integer.parseInt(coms[2]);
		int sightMode = Integer.parseInt(coms[3]);
		// processing
		ESWireSight sight = (ESWireSight)element.getSight(sightMode);
		if (sightMode == 0) {
			sight.addPoint(x, y);	
		}
		else {
			// Any sight other than mode 0 has pNumber forced to 1 before the point is added.
			if (sight.pNumber != 1) {
				sight.pNumber = 1;
			}
			
			sight.addPoint( x, y);
		}
		// This undo argument array is built but never used, since undo stays null.
		String[] ucoms = new String[2]; 
		ucoms[0] = coms[0];		
		ucoms[1] = "" + sightMode;

		// undo action
		super.undo = null;
	}
	
	public String getName(){
		return "addPointToWire";
	}
}
