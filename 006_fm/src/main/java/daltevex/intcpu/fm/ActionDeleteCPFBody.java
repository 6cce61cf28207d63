/*
 * Deletes the element named in coms[0], and records an undo that re-creates a circular-path body
 * from the tool name, x and y in coms[1] to coms[3].
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionDeleteCPFBody extends TAction
  {
  public ActionDeleteCPFBody(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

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
