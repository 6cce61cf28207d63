/*
 * Display element with a single sight that draws the temperature image.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Point;

public class TIgTMeterDisplay extends TSpmMeterDisplay {

	public TIgTMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TIgTMeterDisplay(SimInfo, _elParent);
	}

	protected void fillSightVector() {
		TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(this,
				"temperat.gif");
		// The hint is anchored 15 px left of and 2 px above the sight's reference point.
		sight.setHintPoint(new Point(-15, -2));
		addSight(sight);
	}
}
