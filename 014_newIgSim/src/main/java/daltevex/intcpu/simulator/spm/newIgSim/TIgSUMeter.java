/*
 * Shows either average molecular speed or average energy for an attached ultrascope, chosen
 * through a two-option property. getData reads the chosen quantity from the connected
 * TIgUltrascope. Each of two graph adapters keeps a window centred on the reading: ±200 for speed
 * and ±50 for energy. getGraphValues returns the adapter that matches the current choice.
 * rfPropertiesChanged renames the rectangular sight and refreshes the data after the choice
 * changes.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

import java.util.Vector;

public class TIgSUMeter extends TIgUMeter {

	ColoredTitleGraphValueAdapter	value1;
	ColoredTitleGraphValueAdapter	value2;
	TBoolswitchProperty				meterType;

	public TIgSUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent, ((Resources) SimInfo).getResource("Speed_1"));
		// The speed window follows getData, so it always spans 400 units around the reading; a
		// reading of 500 plots on 300..700.
		value1 = new ColoredTitleGraphValueAdapter(0, 18, ((Resources) SimInfo)
				.getResource("(S)_meter/sec_2"), ((Resources) SimInfo)
				.getResource("Speed_1"), m_graphColor, m_graphTitleColor) {

			public double getMin() {
				return getData() - 200;
			}

			public double getMax() {
				return getData() + 200;
			}

			public double getValue() {
				return getData();
			}
		};
		// The energy window uses the same scheme with ±50, so a reading of 40 plots on -10..90.
		value2 = new ColoredTitleGraphValueAdapter(0, 18, ((Resources) SimInfo)
				.getResource("(E)_meV_4"), ((Resources) SimInfo)
				.getResource("Energy_5"), m_graphColor, m_graphTitleColor) {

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

		Vector v = new Vector();
		v.addElement(((Resources) SimInfo).getResource("Average_Speed_1"));
		v.addElement(((Resources) SimInfo).getResource("Average_Energy_1"));
		// The options are the two localized labels, and average speed is the default. getData,
		// getGraphValues and rfPropertiesChanged all compare against these same resource strings,
		// so the labels must match exactly.
		meterType = new TBoolswitchProperty(this, ((Resources) SimInfo)
				.getResource("Measuring_Quantity_8"), "Measuring_Quantity",
				((Resources) SimInfo).getResource("Average_Speed_1"), v);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TIgSUMeter(SimInfo, _elParent);
	}

	/**
	 * Returns 0 when no ultrascope is connected, and also when the selection matches neither
	 * label.
	 */
	public double getData() {
		String type = meterType.getValue();
		if (getDataSpeaker() == null)
			return 0;
		if (type.equals(((Resources) SimInfo).getResource("Average_Speed_1")))
			return ((TIgUltrascope) getDataSpeaker()).getSpeed();
		if (type
				.equals(((Resources) SimInfo).getResource("Average_Energy_1")))
			return ((TIgUltrascope) getDataSpeaker()).getEnergy();
		return 0;
	}

	public GraphValue[] getGraphValues() {
		ColoredTitleGraphValueAdapter curvalue = value1;
		// Any selection other than the speed label picks the energy adapter, so only one curve is
		// plotted at a time.
		if (!meterType
				.getValue()
				.equals(((Resources) SimInfo).getResource("Average_Speed_1")))
			curvalue = value2;
		return new GraphValue[] { curvalue };
	}

	public void Initialize() {
		super.Initialize();
		if (isDefault()) setUniqueName(((Resources) SimInfo)
				.getResource("Speed_Energy_Meter"));

	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// The cast relies on the rectangular sight that TIgUMeter.fillSightVector adds as sight 0.
		TSpmRectMeterSight sight = (TSpmRectMeterSight) getSight(0);
		String name = "";

		if (meterType.getValue().equals(
				((Resources) SimInfo).getResource("Average_Speed_1")))
			name = ((Resources) SimInfo).getResource("Speed_1");
		if (meterType.getValue().equals(
				((Resources) SimInfo).getResource("Average_Energy_1")))
			name = ((Resources) SimInfo).getResource("Energy_5");
		// Data is refreshed only while a speaker is attached. The sight is relabelled either way,
		// and the name stays empty if the selection matches neither label.
		if (getDataSpeaker() != null)
			updateData();

		sight.setName(name);
		sight.setRedrawFlag(true);
	}

}
