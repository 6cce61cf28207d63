/*
 * Creates a launcher on another element through the inherited action, moves the attached body into
 * place, and keeps the same commands for a "deleteLauncher" undo.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TActionBornElOnEl;
import daltevex.intcpu.cs.TActionInfo;

public class ActionBornLauncher extends TActionBornElOnEl
  {
  public ActionBornLauncher(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	undo=null;
	super.executeAction(coms);
	// coms[4] carries the new launcher's name.
	LauncherElement el=(LauncherElement)SimInfo.simulator.getElementByName(coms[4]);
	el.updateAttachedBodyPosition();
	undo=new TActionInfo("deleteLauncher",coms);
	}

 public String getName()
	{
	return "bornLauncher";
	}
  }
