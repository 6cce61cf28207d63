/*
 * Temperature meter that reads the temperature from the sight of the attached TIgGasContainer. It
 * subtracts 273 when Celsius is selected. Its single graph adapter keeps a ±100 window centred on
 * the reading, and it switches the unit label to match the units property.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;

import java.util.Vector;

public class TIgTMeter extends TIgMeter {

	ColoredTitleGraphValueAdapter	value;
	public TBoolswitchProperty		units;

	public TIgTMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent, "t_hs.gif", "TMeterDisplay");

		Vector v = new Vector();
		v.addElement(((Resources) SimInfo).getResource("KELVIN_1"));
		v.addElement(((Resources) SimInfo).getResource("CELSIUS_1"));
		// The options are Kelvin and Celsius, with Kelvin as the default. getData and the
		// adapter's getUnit both compare against these resource strings.
		units = new TBoolswitchProperty(this, ((Resources) SimInfo)
				.getResource("Units_system_5"), "Units_system",
				((Resources) SimInfo).getResource("KELVIN_1"), v);

		value = new ColoredTitleGraphValueAdapter(0, 18, ((Resources) SimInfo)
				.getResource("Degrees_8"), ((Resources) SimInfo)
				.getResource("Temperature_9"), m_graphColor, m_graphTitleColor) {

			// With a reading of 300 the window spans 200..400.
			public double getMin() {
				return getData() - 100;
			}

			public double getMax() {
				return getData() + 100;
			}

			public double getValue() {
				return getData();
			}

			public String getUnit() {
				// Any value other than the Kelvin label gets the Celsius unit text.
				if (units
						.getValue()
						.equals(
								((Resources) SimInfo)
										.getResource("KELVIN_1")))
					return ((Resources) SimInfo)
							.getResource("(Temp.)_°K_11");
				return ((Resources) SimInfo)
						.getResource("(Temp.)_°C_12");

			}

		};
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TIgTMeter(SimInfo, _elParent);
	}

	/**
	 * The offset is chosen before the speaker check, so with nothing attached the meter reads 0 in
	 * Kelvin or -273 in Celsius. With a container at 300 K, Celsius mode yields 27.
	 */
	public double getData() {
		double v = 0;
		if (units
				.getValue()
				.equals(
						((Resources) SimInfo)
								.getResource("CELSIUS_1")))
			v = -273;
		if (getDataSpeaker() == null) return v;
		return ((TIgGasContainerSight) ((TIgGasContainer) getDataSpeaker())
				.getSight(0)).getTemperature()
				+ v;
	}

	public GraphValue[] getGraphValues() {
		return new GraphValue[] { value };
	}

	public void Initialize() {
		super.Initialize();
		if (isDefault()) setUniqueName(((Resources) SimInfo)
				.getResource("Temperature_Meter_1"));

	}
}
