/*
 * Meter reporting the sticking rate from a TEvapUltrascope as a single graph value in sticks per
 * second.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapStickUMeter extends TEvapInterfaceUMeter {
	public TEvapStickUMeter(SimInfoCLASS SimInfo, daltevex.intcpu.cs.TElementBase _parent) {
		super(SimInfo, _parent, ((daltevex.intcpu.cs.Resources) SimInfo).getResource("Stick"));
		// The window follows the reading at plus or minus 10: a rate of 4 gives -6 to 14. The
		// constructor range of 0 to 10 is overridden.
		value = new ColoredTitleGraphValueAdapter(0, 10, ((daltevex.intcpu.cs.Resources) SimInfo).getResource("N_stick/sec"), ((daltevex.intcpu.cs.Resources) SimInfo).getResource("Sticking_Rate"), m_graphColor, m_graphTitleColor) {
			public double getValue() {
				return getData();
			}

			public double getMin() {
				return getData() - 10;
			}

			public double getMax() {
				return getData() + 10;
			}
		};
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TEvapStickUMeter(SimInfo, _elParent);
	}

	public double getData() {
		// The data speaker is cast directly to TEvapUltrascope.
		return ((TEvapUltrascope) getDataSpeaker()).getStickingRate();
	}

	protected String getHumanName() {
		return ((daltevex.intcpu.cs.Resources) SimInfo).getResource("Stick_Particles_Meter");
	}

	public void Initialize() {
		super.Initialize();
		// Only default instances receive this fixed unique name.
		if (isDefault())
			setUniqueName("Stick Particles Meter");
	}
}
