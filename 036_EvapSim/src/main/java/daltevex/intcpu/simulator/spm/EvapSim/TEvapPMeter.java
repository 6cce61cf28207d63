/*
 * Pressure meter that reads the container's pressure for air or vapor, following the inherited
 * switch. It exposes the reading as one graph value labelled in atmospheres.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapPMeter extends TEvapMeter {
	public TEvapPMeter(daltevex.intcpu.cs.SimInfoCLASS SimInfo, daltevex.intcpu.cs.TElementBase _parent) {
		super(SimInfo, _parent, "Pressure", "p_hs.gif", "PMeterDisplay");
		// The initial range is 0 to 0.1. getValue delegates to getData, so the graph shows the
		// live reading.
		value = new ColoredTitleGraphValueAdapter(0, 0.1, ((daltevex.intcpu.cs.Resources) SimInfo).getResource("(P)_atm"), ((daltevex.intcpu.cs.Resources) SimInfo).getResource("Pressure"), m_graphColor, m_graphTitleColor) {
			public double getValue() {
				return getData();
			}
		};
	}

	public daltevex.intcpu.cs.TElementBase clone(daltevex.intcpu.cs.TElementBase _elParent) {
		return new TEvapPMeter(SimInfo, _elParent);
	}

	/**
	 * The switch choice is mapped to the key passed to getPressure, either the air or the vapor
	 * resource. Any other choice reads 0.
	 */
	public double getData() {
		if (particlesType.getValue().equals(((daltevex.intcpu.cs.Resources) SimInfo).getResource("AIR")))
			return ((daltevex.intcpu.simulator.spm.EvapSim.TEvapContainer) getDataSpeaker()).getPressure(((daltevex.intcpu.cs.Resources) SimInfo).getResource("air"));
		else if (particlesType.getValue().equals(((daltevex.intcpu.cs.Resources) SimInfo).getResource("LIQUID_VAPOR")))
			return ((daltevex.intcpu.simulator.spm.EvapSim.TEvapContainer) getDataSpeaker()).getPressure(((daltevex.intcpu.cs.Resources) SimInfo).getResource("vapor"));
		else
			return 0;
	}

	protected String getHumanName() {
		return ((daltevex.intcpu.cs.Resources) SimInfo).getResource("Pressure_Particles_Meter");
	}

	public void Initialize() {
		super.Initialize();
		// Only default instances receive this fixed unique name.
		if (isDefault())
			setUniqueName("Pressure Particles Meter");
	}
}
