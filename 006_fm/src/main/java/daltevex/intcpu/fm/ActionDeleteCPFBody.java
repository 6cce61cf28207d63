package com.ot.intcips.fm;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TAction;
import com.ot.intcips.cs.TActionInfo;

public class ActionDeleteCPFBody extends TAction
  {
  public ActionDeleteCPFBody(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  /**
   * coms[0] is the element to delete, and coms[1..3] are the tool, x and y passed to the born
   * action on undo.
   */
  public void executeAction(String coms[])
	{
	undo=null;
	String cmds[]=new String[]{coms[0]};
	TAction act = SimInfo.simulator.getAction("deleteElement");
	act.executeAction(cmds);
	cmds=new String[]{coms[1],coms[2],coms[3]};


	undo=new TActionInfo("bornBodyMovingByCircularPath",cmds);
	}

  public String getName()
	{
	return "deleteBodyMovingByCircularPath";
	}
 }
