package com.ot.intcips.fm;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TActionDeleteElement;
import com.ot.intcips.cs.TActionInfo;

public class ActionDeleteLauncher extends TActionDeleteElement
  {
  public ActionDeleteLauncher(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	undo=null;
	// Only coms[3] is deleted, while the full coms is kept so bornLauncher can recreate the
	// launcher.
	super.executeAction(new String[]{coms[3]});
	undo=new TActionInfo("bornLauncher",coms);
	}

 public String getName()
	{
	return "deleteLauncher";
	}
  }
