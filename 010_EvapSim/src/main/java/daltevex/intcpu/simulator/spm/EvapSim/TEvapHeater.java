/*
 * Heater element that attaches only to evaporation containers and draws with heater, cooler and
 * constant images through TEvapHeaterSight. On stop it switches that sight to its
 * initial-temperature view, and on run back to the normal view; other modes leave the view as it
 * was.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;

public class TEvapHeater extends TSpmHeater {
    public TEvapHeater(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent,
            ((Resources) SimInfo).getResource("Container_1"), 200.0, 400.0, 0.2);
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TEvapHeater(SimInfo, _elParent);
    }

    protected void fillParentTypesVector() {
        addParentType("daltevex.intcpu.simulator.spm.EvapSim.TEvapContainer");
    }

    protected void fillSightVector() {
        String[] s = new String[3];
        s[0] = "heater.gif";
        s[1]= "cooler.gif";
        s[2] = "constant.gif";
        addSight(new TEvapHeaterSight(this, s));
    }

    public void rfChangeMode(int currentMode) {
		super.rfChangeMode(currentMode);
		// Sight 0 is the one added in fillSightVector, so the cast holds.
		if (currentMode == SimInfoCLASS.modeStop)
			((TEvapHeaterSight) getSight(0)).setInitialState(true);
		if (currentMode == SimInfoCLASS.modeRun)
			((TEvapHeaterSight) getSight(0)).setInitialState(false);
	}
}
