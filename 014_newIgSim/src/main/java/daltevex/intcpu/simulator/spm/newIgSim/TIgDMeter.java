/*
 * Measures gas density: getData reads it from the data speaker's first sight as a gas container
 * sight. If any exception occurs during the lookup or casts, it reports 0.0. The single graph
 * value keeps its axis centred on the current reading.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;

public class TIgDMeter extends TIgMeter {

	public TIgDMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent, "d_hs.gif", "DMeterDisplay");
	}

	@Override
	public TElementBase clone(TElementBase _elParent) {
		return new TIgDMeter(SimInfo, _elParent);
	}

	@Override
	public double getData() {
		try {
			return ((TIgGasContainerSight) ((TIgGasContainer) getDataSpeaker())
					.getSight(0)).getDensity();
		} catch (Exception e) {

			return 0.0;
		}
	}

	public GraphValue[] getGraphValues() {
		return new GraphValue[] { value };
	}

	/**
	 * The axis always spans the reading ±0.5; for example, a density of 1.25 gives the range 0.75
	 * to 1.75.
	 */
	ColoredTitleGraphValueAdapter value = new ColoredTitleGraphValueAdapter(0,
			18, ((Resources) SimInfo)
					.getResource("(D)_gram/liter_1"),
			((Resources)SimInfo).getResource("Density_1"), m_graphColor, m_graphTitleColor) {

		public double getMin() {
			return getData() - 0.5;
		}

		public double getMax() {
			return getData() + 0.5;
		}

		public double getValue() {
			return getData();
		}
	};
}
