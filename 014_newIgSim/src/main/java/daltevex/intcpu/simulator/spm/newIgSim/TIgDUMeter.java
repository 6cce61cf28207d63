/*
 * Particle-count meter: getData reads the ultrascope data speaker's density rounded to a whole
 * number. The graph value keeps a window of ±50 around that count.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TIgDUMeter extends TIgUMeter {

	public TIgDUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent,
				((Resources) SimInfo).getResource("particles"));
		// Assigned after the superclass constructor runs, so this adapter replaces whatever value
		// the parent class set up.
		super.value = new ColoredTitleGraphValueAdapter(0, 18, "# particles",
				"#particles", m_graphColor, m_graphTitleColor) {

			public double getMin() {
				return getData() - 50;
			}

			public double getMax() {
				return getData() + 50;
			}

			public double getValue() {
				return getData();
			}
		};
	}

	@Override
	public TElementBase clone(TElementBase _elParent) {
		return new TIgDUMeter(SimInfo, _elParent);
	}

	@Override
	public double getData() {
		// With no speaker the count is 0. Math.round rounds halves up, so 12.5 becomes 13.
		if (getDataSpeaker() == null)
			return 0;
		return Math.round(((TIgUltrascope) getDataSpeaker()).getDensity());
	}

	public void Initialize() {
		super.Initialize();
		// Only the default template element receives the localized "Particles_Meter" unique name.
		if (isDefault())
			setUniqueName(((Resources) SimInfo)
					.getResource("Particles_Meter"));
	}
}
