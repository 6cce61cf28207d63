/*
 * Display element that meters claim one at a time: it starts free, a meter's run() marks it taken
 * through setReserve, and setFree releases it when that meter is destroyed.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;

public abstract class TDiffusMeterDisplay extends TSpmMeterDisplay {
	private boolean m_isFree=true;
	public TDiffusMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
  }
	public boolean isFree() {
		return m_isFree;
	}
	public void setFree() {
		m_isFree=true;
	}
	public void setReserve() {
		m_isFree=false;
	}
}
