/*
 * Impulse meter that graphs the average impulse per collision on a 0 to 60 scale. The value is
 * read from the ultrascope data source for the selected particle type in the meter's upper or
 * lower part.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TDiffusPUMeter extends TDiffusUMeter {
	public TDiffusPUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent,
				((Resources) SimInfo).getResource("Impulse"));
		value = new ColoredTitleGraphValueAdapter(0, 60,((Resources) SimInfo).getResource("impulse/collision_1"),((Resources) SimInfo).getResource("I/C_3"), m_graphColor,m_graphTitleColor) {
			public double getValue() {
				return getData();
			}
			public String getHumanName() {
				return getMeterName();
			}
		};
	}
	public TElementBase clone(TElementBase _elParent) {
		return new TDiffusPUMeter(this.SimInfo,_elParent);
	}
	public double getData() {
		// Uses the same inputs as the other ultrascope meters: the inherited particle type and the
		// placement flag.
		return ((TDiffusUltrascope)this.getDataSpeaker()).getImpulse(particlesType.getValue(), m_isUpper);
	}
	public String getMeterName() {
		// For socket 3, for instance, the bottom-right label is appended to the fixed text.
		return new StringBuffer().append("Average Impulse").append(this.getMeterTypeByNumber(m_number)).toString();
	}
	public void Initialize()
	{
		super.Initialize();
		if (this.isDefault())
			setUniqueName(((Resources)SimInfo).getResource("Impulse_Meter"));
	}
}
