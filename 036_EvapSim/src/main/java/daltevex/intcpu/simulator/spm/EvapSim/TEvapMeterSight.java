/*
 * Picture sight for a TEvapMeter that, on its first positioning, asks its enclosing container
 * sight whether the point is in the upper part and writes the answer into the meter's m_isUpper.
 * The detection flag is saved and restored, so a restored sight skips detection and the meter
 * keeps its stored value.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;

import daltevex.intcpu.simulator.spm.common.TSpmPictureMeterSight;

public class TEvapMeterSight extends TSpmPictureMeterSight {
	private boolean m_isDetected = false;

	public TEvapMeterSight(daltevex.intcpu.cs.TElementBase _parent, String _fname, int _hwidth, int _hheight, int _offset, Color _color) {
		super(_parent, _fname, _hwidth, _hheight, _offset, _color);
	}

	public void Externalize(daltevex.intcpu.cs.SaveRestoreManager srm) {
		super.Externalize(srm);
		srm.saveField("isDetected", m_isDetected);
	}

	public void Internalize(daltevex.intcpu.cs.SaveRestoreManager srm) {
		super.Internalize(srm);
		m_isDetected = srm.getBoolean("isDetected", m_isDetected);
	}

	public void setRefPoint(int x, int y) {
		// The flag is set even when the parent is not a container sight, so later moves never
		// change m_isUpper.
		if (! m_isDetected) {
			daltevex.ge.GEObject obj = getGEParent();
			if (obj instanceof daltevex.intcpu.simulator.spm.EvapSim.TEvapContainerSight)
				((TEvapMeter) parent).m_isUpper = ((daltevex.intcpu.simulator.spm.EvapSim.TEvapContainerSight) obj).isUpper(x, y);
			m_isDetected = true;
		}
		// The position is forwarded on every call, detected or not.
		super.setRefPoint(x, y);
	}
}
