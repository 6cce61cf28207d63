/*
 * Meter that switches between the average speed and the average energy of particles, read from the
 * ultrascope data source. The measuring-quantity property decides which reading getData returns,
 * which of the two graph values getGraphValues offers and which name the meter and its sight show.
 * rfPropertiesChanged renames the sight after each switch.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

import java.util.Vector;

public class TDiffusSpeedUMeter extends TDiffusUMeter {
	/**
	 * Energy graph value on a 0 to 100 scale, used in place of the speed value when energy is
	 * selected.
	 */
	ColoredTitleGraphValueAdapter value1;
	/**
	 * Choice between average speed and average energy, with speed as the default.
	 */
	TBoolswitchProperty mesFeature;
	public TDiffusSpeedUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent,((Resources) SimInfo).getResource("Speed_1"));
		Vector modes = new Vector();
	    modes.addElement(((Resources) SimInfo).getResource("average_speed_1"));
	    modes.addElement(((Resources) SimInfo).getResource("average_energy_1"));
	    mesFeature = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Measuring_Quantity_4"), "Measuring_Quantity", ((Resources) SimInfo).getResource("average_speed_1"), modes);
		// Both adapters read getData, which follows the current mode, so whichever graph is shown
		// reflects the selected quantity.
		value = new ColoredTitleGraphValueAdapter(0, 3, ((Resources) SimInfo).getResource("(S)_meter/sec_7"),((Resources) SimInfo).getResource("Speed_1"), m_graphColor,m_graphTitleColor) {
			public double getValue() {
				return getData();
			}
			public String getHumanName() {
				return getMeterName();
			}
		};
		value1 = new ColoredTitleGraphValueAdapter(0, 100,((Resources) SimInfo).getResource("(E)_meV_9"),((Resources) SimInfo).getResource("Energy_10"), m_graphColor,m_graphTitleColor) {
			public double getValue() {
				return getData();
			}
			public String getHumanName() {
				return getMeterName();
			}
		};
	}
	public TElementBase clone(TElementBase _elParent) {
		return new TDiffusSpeedUMeter(this.SimInfo,_elParent);
	}
	public double getData() {
		// Compares against the resolved resource texts, so the property value must equal one of
		// them. Speed uses the particle type and the part, energy ignores both, and any other
		// value yields 0.
		String mf = mesFeature.getValue();
		if (mf.equals(((Resources) SimInfo).getResource("average_speed_1")))
			return ((TDiffusUltrascope)this.getDataSpeaker()).getSpeed(particlesType.getValue(), m_isUpper);
		else if (mf.equals(((Resources) SimInfo).getResource("average_energy_1")))
			return ((TDiffusUltrascope)this.getDataSpeaker()).getEnergy();
		return 0;
	}
	public GraphValue[] getGraphValues() {
		// Only the graph value for the current mode is returned, so a graph shows one quantity at
		// a time.
		if (mesFeature.getValue().equals(((Resources) SimInfo).getResource("average_energy_1")))
		{
			GraphValue[] array = {value1};
			return array;
		}
		GraphValue[] array = {value};
		return array;
	}
	public String getMeterName() {
		// Any mode other than speed is named as energy here.
		if (mesFeature.getValue().equals(((Resources) SimInfo).getResource("average_speed_1")))
			return new StringBuffer().append(((Resources) SimInfo).getResource("Microscopic_Speed__15")).append(this.getMeterTypeByNumber(m_number)).toString();
		else
			return new StringBuffer().append(((Resources) SimInfo).getResource("Microscopic_Energy__16")).append(this.getMeterTypeByNumber(m_number)).toString();

	}
	public void Initialize()
	{
		super.Initialize();
		if (this.isDefault())
			setUniqueName(((Resources)SimInfo).getResource("Speed/Energy_Meter_17"));
	}
	   public void rfPropertiesChanged() {
		   super.rfPropertiesChanged();
			TSpmRectMeterSight sight = (TSpmRectMeterSight)getSight(0);
			// Stays empty if the mode matches neither text.
			String name = "";
			String mf = mesFeature.getValue();
			if (mf.equals(((Resources) SimInfo).getResource("average_speed_1")))
				name = ((Resources) SimInfo).getResource("Speed_1");
			if (mf.equals(((Resources) SimInfo).getResource("average_energy_1")))
				name=((Resources) SimInfo).getResource("Energy_10");
			// The redraw flag makes the sight show the new name.
			sight.setName(name);
			((GEGraphObjectBase)sight).setRedrawFlag(true);
	   }
}
