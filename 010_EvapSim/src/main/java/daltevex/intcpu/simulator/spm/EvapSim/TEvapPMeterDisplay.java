package com.ot.intcips.simulator.spm.EvapSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

/**
 * Pressure readout display; its only sight shows pressure.gif.
 */
public class TEvapPMeterDisplay extends TSpmMeterDisplay {

 public TEvapPMeterDisplay(SimInfoCLASS SimInfo,
										TElementBase _parent)
  {
	  super (SimInfo, _parent);
  }


	public TElementBase clone (TElementBase _elParent){
		return (new TEvapPMeterDisplay(this.SimInfo,_elParent));
	}

	protected void fillSightVector () {
		addSight (new TSpmMeterDisplaySight(this,"pressure.gif"));
	}

}
