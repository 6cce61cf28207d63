/*
 * Meters whose data speaker is the ultrascope attached to a named container; updateData marks the
 * meter as updated and shows its value, cut to at most five characters, on its rectangular sight.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TDataSpeaker;

public abstract class TSpmUltrascopeMeter extends TSpmMeterBase {

	public TSpmUltrascopeMeter(SimInfoCLASS _simInfo, TElementBase _parent, String _container) {

		super(_simInfo, _parent);
		m_contName = _container;
	}

	public TDataSpeaker findDataSpeaker() {

		TSpmContainer Cont = (TSpmContainer)SimInfo.simulator.getElementByName(m_contName);

		// Gives null when no element has that name, so the meter has no speaker yet.
		return Cont != null ? Cont.getUltrascope() : null;
	}

	protected Color m_graphTitleColor = Color.orange;
	public boolean isUpdated() {return isUpdated;}

	public void updateData() {

		if (!isUpdated) isUpdated = true;
		String Value = getData() + "";
		// For example 0.123456 is shown as "0.123".
		if (Value.length() > 5) Value = Value.substring(0, 5);
		((TSpmRectMeterSight)getSight(0)).setData(Value);
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

	String m_contName;
	public boolean isUpdated = false;
}
