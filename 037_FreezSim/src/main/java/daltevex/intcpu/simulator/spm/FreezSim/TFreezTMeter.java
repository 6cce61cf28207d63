/*
 * A temperature meter that reads its data source's temperature and publishes it as one graph
 * value, in Kelvin or in Celsius. The constructor builds a two-option units switch and an
 * anonymous graph adapter. The adapter's value, range and unit label are all computed on every
 * call from getData and the current switch setting. A change of units therefore shows at the next
 * read without rebuilding the adapter. The data source must be a TFreezContainer, since getData
 * casts it to one.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TFreezTMeter extends TFreezMeter
{
	/**
	 * Kelvin/Celsius switch, starting on Kelvin; both getData and the adapter's unit label read
	 * it.
	 */
	public TBoolswitchProperty units;

	public TFreezTMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent, "t_hs.gif", "TMeterDisplay");
		Vector v = new Vector();
		v.addElement(((Resources)SimInfo).getResource("KELVIN"));
		v.addElement(((Resources)SimInfo).getResource("CELSIUS"));
		units=new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Units_system"), "Units system",((Resources)SimInfo).getResource("KELVIN"), v);
		
		// The range is a window of 100 on either side of the current reading, so the graph scale
		// follows the value: a reading of 27 gives a range from -73 to 127.
		super.value=new ColoredTitleGraphValueAdapter(0,1.5,((Resources)SimInfo).getResource("grad_C"),
			((Resources)SimInfo).getResource("Temperature"),m_graphColor,m_graphTitleColor) {
				public double getValue() {return getData();}
				public double getMin() {return getData()-100;};
				public double getMax() {return getData()+100;};
				public String getUnit() {
					// Any switch value other than the Kelvin resource string gets the Celsius
					// label.
					if(units.getValue().equals(((Resources)SimInfo).getResource("KELVIN"))) return ((Resources)SimInfo).getResource("(Temp.)_°K");
					else return ((Resources)SimInfo).getResource("(Temp.)_°C");
				}
		}; 
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TFreezTMeter(SimInfo, _elParent);
	}

	/**
	 * Subtracts 273 only when the switch holds the Celsius resource string, so a container
	 * temperature of 300 reads 27 in Celsius and 300 in Kelvin.
	 */
	public double getData()
	{
		double v=0;
		if(units.getValue().equals(((Resources)SimInfo).getResource("CELSIUS"))) v=-273;
		return ((TFreezContainer)getDataSpeaker()).getTemperature()+v;
	}

	protected String getHumanName()
	{
		return ((Resources)SimInfo).getResource("Temperature_Meter");
	}

	public void Initialize()
	{
		super.Initialize();
		// Only a default instance gets the fixed name; any other keeps its existing name.
		if(isDefault())setUniqueName("Temperature Meter");
		
	}
}
