/*
 * Meter display for density whose single sight shows density.gif with its hint point set to (-15,
 * -2).
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Point;

public class TIgDMeterDisplay extends TSpmMeterDisplay {

	public TIgDMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent);
	}

	/**
	 * The clone is a fresh display under the new parent; nothing is carried over from this
	 * instance.
	 */
	@Override
	public TElementBase clone(TElementBase _elParent) {
		return new TIgDMeterDisplay(SimInfo, _elParent);
	}

	@Override
	protected void fillSightVector() {
		TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this,
				"density.gif");
		sight.setHintPoint(new Point(-15, -2));
		addSight(sight);
	}
	
}
