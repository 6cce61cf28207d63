package com.ot.intcips.fm;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TAction;

public class ActionThrusterOff extends TAction
  {
  public ActionThrusterOff(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	// coms[0] must name a Thruster, or the cast fails.
	Thruster trs=(Thruster)SimInfo.simulator.getElementByName(coms[0]);
	trs.turnOff();
	}

 public String getName()
	{
	return "turnThrusterOff";
	}

  }
