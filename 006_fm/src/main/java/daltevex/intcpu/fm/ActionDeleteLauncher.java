/*
 * Deletes the element named in coms[3] through the inherited delete action, and keeps the whole
 * command array so that "bornLauncher" can replay it.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TActionDeleteElement;
import daltevex.intcpu.cs.TActionInfo;

public class ActionDeleteLauncher extends TActionDeleteElement
  {
  public ActionDeleteLauncher(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	undo=null;
	super.executeAction(new String[]{coms[3]});
	undo=new TActionInfo("bornLauncher",coms);
	}

 public String getName()
	{
	return "deleteLauncher";
	}
  }
