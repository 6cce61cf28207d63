/*
 * Density meter whose graph value adapter has the range 0 to 4 and is labelled with the
 * gram-per-litre unit and the "Density" title. Each reading asks the container acting as data
 * speaker for the density of the selected particle type on the meter's upper or lower side. The
 * meter's name combines the "Density_" resource with the meter type for m_number.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TDiffusDMeter extends TDiffusMeter {
public TDiffusDMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
	super (SimInfo, _parent, "Density","d_hs.gif", DiffusSimulator.m_displayDNames);
	value = new ColoredTitleGraphValueAdapter(0, 4, 
					((Resources)SimInfo).getResource("(D)_gram/liter"),
					((Resources)SimInfo).getResource("Density"), m_graphColor, m_graphTitleColor) {
		public double getValue() {return getData();}
		public String getHumanName() {return getMeterName();}
	};
}
public TElementBase clone(TElementBase _elParent) {
	return new TDiffusDMeter(SimInfo, _elParent);
}
public double getData() {
	return ((TDiffusContainer)getDataSpeaker()).getDensity(partType.getValue(), m_isUpper);
}
public String getMeterName() {
	return ((Resources)SimInfo).getResource("Density_")+getMeterTypeByNumber(m_number);
}
protected String getHumanName() {
	return getMeterName();
}
public void Initialize() {
	super.Initialize();
	// Only the default instance gets the fixed unique name.
	if (isDefault())
		setUniqueName("Density Meter");
}
}
