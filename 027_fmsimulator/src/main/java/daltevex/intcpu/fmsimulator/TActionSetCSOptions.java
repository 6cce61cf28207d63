/*
 * Replaces the four coordinate-system flags of the root element with coms[0] to coms[3], notifies
 * it and redraws the current sight. Only the exact text "true" counts as true.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

/**
 * TActionSetCSOptions command
 */
public class TActionSetCSOptions extends TAction {

	public TActionSetCSOptions(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

public void executeAction(String[] coms) {
  undo=null;
  // Read before setValue so the undo can restore the previous flags.
  boolean[] was=((TFMRootElement)super.SimInfo.simulator.rootElement).CSEnabled.getValue();
  boolean[] wis=new boolean[4];
  wis[0]=(coms[0].equals("true"));
  wis[1]=(coms[1].equals("true"));
  wis[2]=(coms[2].equals("true"));
  wis[3]=(coms[3].equals("true"));
  ((TFMRootElement)super.SimInfo.simulator.rootElement).CSEnabled.setValue(wis);

  ((TFMRootElement)super.SimInfo.simulator.rootElement).rfPropertiesChanged();
  super.SimInfo.simulator.rootElement.getSight(super.SimInfo.simulator.sightMode).setRedrawFlag(true);
  // Undo sets each flag back to its value before this change.
  String[] undo_coms=new String[]{was[0]+"", was[1]+"", was[2]+"", was[3]+""};
  undo=new TActionInfo("setCSOptions", undo_coms);
}

	public String getName() {
		return "setCSOptions";
	}
}
