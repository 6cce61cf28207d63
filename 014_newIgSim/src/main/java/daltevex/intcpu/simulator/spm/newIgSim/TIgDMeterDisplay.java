package com.ot.intcips.simulator.spm.newIgSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Point;

public class TIgDMeterDisplay extends TSpmMeterDisplay {

	public TIgDMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent);
	}

	@Override
	public TElementBase clone(TElementBase _elParent) {
		return new TIgDMeterDisplay(SimInfo, _elParent);
	}

	@Override
	protected void fillSightVector() {
		TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this,
				"density.gif");
		// Offsets the hint 15 pixels left and 2 up from the sight.
		sight.setHintPoint(new Point(-15, -2));
		addSight(sight);
	}
	
}
