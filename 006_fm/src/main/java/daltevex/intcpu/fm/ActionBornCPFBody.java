/*
 * Creates a body on a circular path through the CPFTool at the given point, and records an undo
 * that deletes the new element by its name.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TToolBorn;

public class ActionBornCPFBody extends TAction
  {
  public ActionBornCPFBody(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	undo=null;

	String tname=coms[0];
	CPFTool tool=(CPFTool)SimInfo.simulator.getTool(tname);
 	int x=Integer.parseInt(coms[1]);
	int y=Integer.parseInt(coms[2]);
	tool.bornElement1(x,y);
	String[] ucoms=new String[4];
	ucoms[0]=((TToolBorn)tool).lastBornedElement.getUniqueName();
	// ucoms becomes {new name, tool name, x, y}, so the delete action can pass the last three back
	// for re-creation.
	System.arraycopy(coms,0,ucoms,1,3);
	undo=new TActionInfo("deleteBodyMovingByCircularPath",ucoms);
	}


  public String getName()
	{
	return "bornBodyMovingByCircularPath";
	}

  }
