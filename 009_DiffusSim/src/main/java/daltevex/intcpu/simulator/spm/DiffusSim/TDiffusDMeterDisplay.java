package com.ot.intcips.simulator.spm.DiffusSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplaySight;

/**
 * Density meter display, differing from its base only in its image.
 */
public class TDiffusDMeterDisplay extends TDiffusMeterDisplay
{
	public TDiffusDMeterDisplay ( SimInfoCLASS SimInfo, TElementBase _parent )
	{
		super(SimInfo,_parent);
	}

	public TElementBase clone(TElementBase _elParent)
	{
	  return new TDiffusDMeterDisplay(SimInfo,_elParent);
	}

	protected void fillSightVector()
	{
		addSight(new TSpmMeterDisplaySight(this,"density.gif"));
	}
}
