/*
 * A temperature meter that reads the container it is attached to and shows the reading in one of
 * two unit systems, chosen by a switch property. getData takes the container temperature and
 * subtracts 273 when the Celsius entry is selected. The graph value adapter built in the
 * constructor reports that same number and keeps its plotted range 100 above and below the current
 * reading. getUnit picks the matching unit label.
 */
package com.ot.intcips.simulator.spm.FreezSim;

import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TBoolswitchProperty;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.graphtool.ColoredTitleGraphValueAdapter;

import java.util.Vector;

public class TFreezTMeter extends TFreezMeter {
	public TBoolswitchProperty units;

    public TFreezTMeter (SimInfoCLASS SimInfo, TElementBase _parent) {
    	super(SimInfo, _parent, "t_hs.gif", "TMeterDisplay");

    	// These are the two choices of the switch; the first is also passed as the default, so a
    	// new meter starts on Kelvin.
    	Vector values = new Vector();
    	values.addElement(((Resources)SimInfo).getResource("KELVIN_1"));
    	values.addElement(((Resources)SimInfo).getResource("CELSIUS_1"));
		
    	units = new TBoolswitchProperty(
    		this, 
    		((Resources)SimInfo).getResource("Units_system_5"), 
    		"Units_system",
    		((Resources)SimInfo).getResource("KELVIN_1"),
    		values);

    	value = new ColoredTitleGraphValueAdapter(0, 1.5, ((Resources)SimInfo).getResource("grad_C_8"), "Temperature", m_graphColor, m_graphTitleColor) {
			public double getValue() {
				return getData();
			}
			// The range moves with the value, so the plot stays centred on the current reading;
			// for example, a reading of 20 gives a range of -80 to 120.
			public double getMin() {
				return getData()-100;
			}
			public double getMax() {
				return getData()+100;
			}
			public String getUnit() {
				if (units.getValue().equals(((Resources)SimInfo).getResource("KELVIN_1")))
				  return ((Resources)SimInfo).getResource("(Temp.)_\u00b0K_11");
				else
				  return ((Resources)SimInfo).getResource("(Temp.)_\u00b0C_12");
			}
		};
		
    }

    public TElementBase clone (TElementBase _elParent) {
    	return new TFreezTMeter( SimInfo, _elParent);
    }
    
    public double getData() {
    	double corresp = 0;
    	
    	if (units.getValue().equals(((Resources)SimInfo).getResource("CELSIUS_1")))
    	  corresp = -273.0;
    	  
    	return ((TFreezContainer)getDataSpeaker()).getTemperature() + corresp;
    }

    public void Initialize() {
    	super.Initialize();

    	if (isDefault())
          setUniqueName (((Resources)SimInfo).getResource("Temperature_Meter_1"));
    }
}
