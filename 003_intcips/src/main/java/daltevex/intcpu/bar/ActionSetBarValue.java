/*
 * Implements the setBarValue action, whose arguments are a bar's unique name and then its new
 * value. It looks the bar up in the simulator and applies the value. It then notifies the bar's
 * listeners and records an undo entry.
 */
package daltevex.intcpu.bar;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TGraphObjectBase;

/**
 action "setBarValue"
 */
public class ActionSetBarValue extends TAction {
	public ActionSetBarValue(SimInfoCLASS simInfo) {
		super(simInfo);
	}

	public void executeAction(String[] coms) {
		if (coms.length < 2) {
			throw new IllegalArgumentException("Too small arguments for action");
		}
		TGraphObjectBase obj = SimInfo.simulator
				.getGraphObjectByName(coms[0]);
		if (obj == null) {
			throw new IllegalArgumentException("Bar geObject doesn't existes");
		}
		if (!(obj instanceof ActiveBar)) {
			throw new IllegalArgumentException("geObject is not an ActiveBar");
		}
		ActiveBar bar = (ActiveBar) obj;
		// A non-numeric value throws NumberFormatException, an IllegalArgumentException, before
		// the bar is changed.
		double newValue = Double.valueOf(coms[1]).doubleValue();
		double oldValue = bar.getValue();
		bar.setValue(newValue);
		bar.setValueForAllListeners();
		// Undo reuses this action with the previous value, e.g. 0.3 if the bar held 0.3 before.
		String[] ucoms = {coms[0], oldValue + ""};
		undo = new TActionInfo("setBarValue", ucoms);
	}

	public String getName() {
		return "setBarValue";
	}

}
