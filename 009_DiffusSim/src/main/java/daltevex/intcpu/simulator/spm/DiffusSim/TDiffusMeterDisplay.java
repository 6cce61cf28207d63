package com.ot.intcips.simulator.spm.DiffusSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.common.TSpmMeterDisplay;

/**
 * Display that can be reserved by at most one TDiffusMeter at a time; new displays start out free.
 */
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
