/*
 * Switches off the thruster named in coms[0], leaving the undo field as it was.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;

public class ActionThrusterOff extends TAction
  {
  public ActionThrusterOff(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	Thruster trs=(Thruster)SimInfo.simulator.getElementByName(coms[0]);
	trs.turnOff();
	}

 public String getName()
	{
	return "turnThrusterOff";
	}

  }
