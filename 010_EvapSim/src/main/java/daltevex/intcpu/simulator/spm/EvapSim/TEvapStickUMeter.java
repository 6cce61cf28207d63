/*
 * Interface meter on an ultrascope that reports the sticking rate as a single graph value whose
 * window follows the reading. It is given a default localized name on initialization.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapStickUMeter extends TEvapInterfaceUMeter{
 public TEvapStickUMeter(SimInfoCLASS SimInfo, TElementBase _parent){
 		super (SimInfo, _parent,((Resources)SimInfo).getResource("Stick_1"));

 		// The window is the reading ±10, so a rate of 3 gives a range of −7 to 13.
 		value = new ColoredTitleGraphValueAdapter (0,10,((Resources)SimInfo).getResource("_stick/sec_2"),
	                                               ((Resources)SimInfo).getResource("Sticking_Rate_3"),
	                                               m_graphColor,m_graphTitleColor){
			public double getValue (){
		  		return getData ();
		  	}
		  	public double getMin (){
		  		return (getData () - 10);
		  	}
		  	public double getMax (){
		  		return (getData () + 10);
		  	}
		};

	}
    public TElementBase clone (TElementBase _elParent){
		return (new TEvapStickUMeter (this.SimInfo,_elParent));
    }

	/**
	 * Requires a `TEvapUltrascope` data speaker; the switch properties play no part in this
	 * reading.
	 */
	public double getData (){
	 return ((TEvapUltrascope)getDataSpeaker()).getStickingRate();
	}


    public void Initialize () {
		super.Initialize ();
	    // Only a meter still in its default state is renamed.
	    if (isDefault ())
		  setUniqueName (((Resources)SimInfo).getResource("Stick_Particles_Meter_4"));
	}
}
