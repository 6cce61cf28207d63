/*
 * Sets the state of the switch named in coms[1] to the string in coms[2]; the other documented
 * entries are not read, and no undo is assigned.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;

public class ActionSwitchSetState extends TAction{

	public ActionSwitchSetState(SimInfoCLASS theSimulator_){
		super(theSimulator_);
	}
	/**
	 * coms[0] - <name>
	 * coms[1] - <fullname>
	 * coms[2] - state
	 * coms[3] - swTermNum
	 * coms[4] - actTerm
	 */
	public void executeAction(String[] coms) {	
		
		ESSwitch swit = (ESSwitch)super.SimInfo.simulator.getElementByName(coms[1]);	 
		swit.setState(coms[2]);
	}
	
	public String getName(){
		return "setSwitchState";
	}
}
