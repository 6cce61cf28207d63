/*
 * Switches on the thruster named in coms[0], leaving the undo field as it was.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;

public class ActionThrusterOn extends TAction
  {
  public ActionThrusterOn(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	Thruster trs=(Thruster)SimInfo.simulator.getElementByName(coms[0]);
	trs.turnOn();
	}

 public String getName()
	{
	return "turnThrusterOn";
	}

  }
