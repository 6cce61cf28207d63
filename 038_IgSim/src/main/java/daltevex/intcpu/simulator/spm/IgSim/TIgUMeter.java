/*
 * Abstract base for meters that plug into the ultrascope. It allows only the ultrascope as parent
 * and draws each meter as a rectangular sight labelled with the name the subclass passes in, using
 * a light cyan and a black colour.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeMeter;

public abstract class TIgUMeter extends TSpmUltrascopeMeter implements GraphValueProducer {
	ColoredTitleGraphValueAdapter value;
	String m_name;

	public TIgUMeter(SimInfoCLASS SimInfo, TElementBase _parent, String _name) {
		super(SimInfo, _parent, "Gas Container");
		m_name = _name;
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.simulator.spm.IgSim.TIgUltrascope");
	}

	protected void fillSightVector() {
		addSight(new TSpmRectMeterSight(this, m_name, new Color(152, 255, 255),
									Color.black, 50, 40, 55, 3, 15));
	}

	/**
	 * Subclasses that keep their own adapters override this to return them.
	 */
	public GraphValue[] getGraphValues() {
		GraphValue[] array = {value};
		return array;
	}
}
