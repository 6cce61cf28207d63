/*
 * Abstract base for meters that plug into a TIgUltrascope. It registers the ultrascope class as
 * the allowed parent and draws a cyan rectangular sight titled with the name given to the
 * constructor. By default it exposes one graph value, and subclasses may override getGraphValues.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeMeter;

import java.awt.Color;

public abstract class TIgUMeter extends TSpmUltrascopeMeter implements GraphValueProducer {

	ColoredTitleGraphValueAdapter	value;
	String							m_name;

	public TIgUMeter(SimInfoCLASS SimInfo, TElementBase _parent, String _name) {
		super(SimInfo, _parent, "Gas Container");
		m_name = _name;
	}

	protected void fillParentTypesVector() {
		// The Class lookup runs on the first call and is cached in the static field, so later
		// calls reuse it.
		addParentType((tIgUltrascopeClass == null ? (tIgUltrascopeClass = classForName("daltevex.intcpu.simulator.spm.newIgSim.TIgUltrascope")) : tIgUltrascopeClass)
				.getName());
	}

	protected void fillSightVector() {
		addSight(new TSpmRectMeterSight(this, m_name, new Color(152, 255, 255),
				Color.black, 50, 40, 55, 3, 15));
	}

	public GraphValue[] getGraphValues() {
		return new GraphValue[] { value };
	}
	static Class	tIgUltrascopeClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class
	 * surfaces as an error during setup.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
