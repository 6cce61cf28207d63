/*
 * Density meter display element; it clones as its own type and shows a meter display sight with
 * the density.gif image.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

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
