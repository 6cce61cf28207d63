/*
 * Display element for the pressure meter: a standard meter display whose single sight shows
 * `pressure.gif`, and clones as a new display under the given parent.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TEvapPMeterDisplay extends TSpmMeterDisplay {

 public TEvapPMeterDisplay(SimInfoCLASS SimInfo,
										TElementBase _parent)
  {
	  super (SimInfo, _parent);
  }


	public TElementBase clone (TElementBase _elParent){
		return (new TEvapPMeterDisplay(this.SimInfo,_elParent));
	}

	/**
	 * This single sight is the one `TEvapMeter` reaches through `getSight(0)` to set hints.
	 */
	protected void fillSightVector () {
		addSight (new TSpmMeterDisplaySight(this,"pressure.gif"));
	}

}
