/*
 * A display element for the temperature meter that draws one image sight from temperat.gif with
 * its hint placed at (-15, -2). Cloning creates a new display under the given parent.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TFreezTMeterDisplay extends TSpmMeterDisplay 
{
	public TFreezTMeterDisplay(SimInfoCLASS SimInfo)
	{
		super(SimInfo);
	}

	public TFreezTMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent)
	{
		super(SimInfo, _parent);
	}

	public TElementBase clone(TElementBase _elParent)
	{
		return new TFreezTMeterDisplay(SimInfo, _elParent);
	}

	protected void fillSightVector() {

		TSpmMeterDisplaySight sight = new TSpmMeterDisplaySight(
			this,
			"temperat.gif"
		);
		// The hint point is fixed at (-15, -2) for every instance.
		sight.setHintPoint(new Point(-15, -2));
		addSight(sight);
		
	}
}
