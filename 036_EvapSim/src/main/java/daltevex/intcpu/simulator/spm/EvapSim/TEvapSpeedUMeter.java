/*
 * Meter reading either average speed or average energy from a TEvapUltrascope, chosen by the
 * mesFeature switch. It keeps one graph value per quantity, and getGraphValues hands out only the
 * one matching the current choice. Both graph values read getData, which consults the same switch.
 * On a property change the sight's name is set to Speed or Energy to match.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

public class TEvapSpeedUMeter extends TEvapUpperUMeter {
	/**
	 * Energy graph value, used in place of value when average energy is selected.
	 */
	ColoredTitleGraphValueAdapter value1;
	TBoolswitchProperty mesFeature;

	public TEvapSpeedUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent, ((Resources) SimInfo).getResource("Speed"));
		Vector types = new Vector();
		types.addElement(((Resources) SimInfo).getResource("average_speed"));
		types.addElement(((Resources) SimInfo).getResource("average_energy"));

		mesFeature = new TBoolswitchProperty(this,
				((Resources) SimInfo).getResource("Measuring_Quantity"),
				"Measuring Quantity",
				((Resources) SimInfo).getResource("average_speed"),
				types);

		// The plotted window follows the reading at plus or minus 100: a speed of 250 gives 150 to
		// 350. The constructor range of 0 to 3 is overridden by getMin and getMax.
		value = new ColoredTitleGraphValueAdapter(
				0,
				3,
				((Resources) SimInfo).getResource("(S)_meter/sec"),
				((Resources) SimInfo).getResource("Speed"),
				m_graphColor,
				m_graphTitleColor) {
					public double getValue() {
						return getData();
					}

					public double getMin() {
						return getData() - 100;
					}

					public double getMax() {
						return getData() + 100;
					}
				};

		// Window of plus or minus 40 around the reading: 60 meV gives 20 to 100.
		value1 = new ColoredTitleGraphValueAdapter(
				0,
				100,
				((Resources) SimInfo).getResource("(E)_meV"),
				((Resources) SimInfo).getResource("Energy"),
				m_graphColor,
				m_graphTitleColor) {
					public double getValue() {
						return getData();
					}

					public double getMin() {
						return getData() - 40;
					}

					public double getMax() {
						return getData() + 40;
					}
				};
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TEvapSpeedUMeter(SimInfo, _elParent);
	}

	public double getData() {
		String mf = mesFeature.getValue();
		// Speed is requested with this meter's label, while energy takes no argument. An
		// unrecognized choice reads 0.
		if (mf.equals(((Resources) SimInfo).getResource("average_speed")))
			return ((TEvapUltrascope) getDataSpeaker()).getSpeed(getLabel());
		else if (mf.equals(((Resources) SimInfo).getResource("average_energy")))
			return ((TEvapUltrascope) getDataSpeaker()).getEnergy();
		else
			return 0;
	}

	public GraphValue getGraphValues()[]{
		if (mesFeature.getValue().equals(((Resources) SimInfo).getResource("average_energy"))) {
			GraphValue[] values = new GraphValue[1];
			values[0] = value1;
			return values;
		} else {
			GraphValue[] values = new GraphValue[1];
			values[0] = value;
			return values;
		}
	}

	protected String getHumanName() {
		return ((Resources) SimInfo).getResource("Speed/Energy_Meter");
	}

	public void Initialize() {
		super.Initialize();
		if (isDefault())
			setUniqueName("Speed/Energy Meter");
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		TSpmRectMeterSight sight = (TSpmRectMeterSight) getSight(0);
		String name = "";
		String mf = mesFeature.getValue();
		// If neither choice matches, the name stays empty.
		if (mf.equals(((Resources) SimInfo).getResource("average_speed")))
			name = ((Resources) SimInfo).getResource("Speed");
		if (mf.equals(((Resources) SimInfo).getResource("average_energy")))
			name = ((Resources) SimInfo).getResource("Energy");
		sight.setName(name);
		((GEGraphObjectBase) sight).setRedrawFlag(true);
	}

}
