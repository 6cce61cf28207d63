/*
 * Undo target of killBody for launcher-parented bodies: coms[1] must name a TFMLauncherBase and
 * coms[0] a body, which is then marked launched. Coordinates after those are not read, and no undo
 * is recorded.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

/**
 * TActionBornOnLauncher command
 */

public class TActionBornOnLauncher extends TAction{

	public TActionBornOnLauncher(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public void executeAction(String[] coms) {
		undo=null;
		if (coms.length<2){
			System.err.println("Invalid coms length in bornOnLauncher.executeAction");
			return;
		}
		TElementBase par=super.SimInfo.simulator.getElementByName(coms[1]);
		if (par==null || !(par instanceof TFMLauncherBase)){
			System.err.println("Element not found or not inctance of TFMLauncherBase class");
			return;
		}
		TElementBase el=super.SimInfo.simulator.getElementByName(coms[0]);
		if (el==null || !(el instanceof TFMBodyElement)){
			System.err.println("Element not found or not inctance of TFMBodyElement class");
			return;
		}
                ((TFMBodyElement)el).setLaunched(true);
	}

	public String getName() {
		return "bornOnLauncher";
	}

}
