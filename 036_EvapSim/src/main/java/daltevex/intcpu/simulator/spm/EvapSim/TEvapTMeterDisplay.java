/*
 * Single-sight meter display that carries a free/reserved flag; temperature meters set the flag
 * when they claim the display and clear it in destroy. Both constructors start the display free.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TEvapTMeterDisplay extends TSpmMeterDisplay
{

	private boolean m_isFree;

	public TEvapTMeterDisplay(SimInfoCLASS SimInfo)
	{
		super(SimInfo);
		m_isFree = true;
	}


	public TEvapTMeterDisplay(SimInfoCLASS SimInfo,TElementBase _parent)
	{
		super(SimInfo,_parent);
		m_isFree = true;
	}


	public TElementBase clone(TElementBase _elParent)
	{
		return new TEvapTMeterDisplay(SimInfo,_elParent);
	}


	protected void fillSightVector()
	{
		addSight(new TSpmMeterDisplaySight(this,"temperat.gif"));
	}

	/**
	 * Read by TEvapTMeter.run to decide between TMeterDisplay1 and TMeterDisplay2.
	 */
	public boolean isFree() {
		return m_isFree;
	}

	public void setFree() {
		m_isFree = true;
	}

	public void setReserve() {
		m_isFree = false;
	}

}
