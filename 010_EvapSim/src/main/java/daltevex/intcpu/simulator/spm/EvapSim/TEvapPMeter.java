/*
 * Pressure meter that asks its container for the pressure of air or of vapor, according to the
 * inherited particle switch. The value is exposed through one graph value whose reading calls
 * `getData`, with default naming applied on initialization.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapPMeter extends TEvapMeter {

	public TEvapPMeter(SimInfoCLASS SimInfo,
										TElementBase _parent)
    {

	    super (SimInfo, _parent, "Pressure_1","p_hs.gif","PMeterDisplay");
			// No `getMin`/`getMax` overrides here, so the graph uses the constructor's fixed
			// numbers rather than a window that follows the reading.
			value = new ColoredTitleGraphValueAdapter (0,0.1,((Resources)SimInfo).getResource("(P)_atm_4"),((Resources)SimInfo).getResource("Pressure_1"),m_graphColor,m_graphTitleColor){
				public double getValue (){
					return getData ();
				}
		  	};
    }


	/**
	 * Builds a new meter under the given parent from `SimInfo` alone.
	 */
	public TElementBase clone (TElementBase _elParent){
		return (new TEvapPMeter(this.SimInfo,_elParent));

	}

	/**
	 * Requires a `TEvapContainer` data speaker; it returns 0 when the switch holds neither the air
	 * nor the vapor choice.
	 */
	public double getData (){
		if(particlesType.getValue().equals (((Resources)SimInfo).getResource("AIR_6")))
		  return ((TEvapContainer)getDataSpeaker()).getPressure (((Resources)SimInfo).getResource("air_24"));
		else if (particlesType.getValue().equals (((Resources)SimInfo).getResource("LIQUID_VAPOR_8")))
		  return  ((TEvapContainer)getDataSpeaker()).getPressure (((Resources)SimInfo).getResource("vapor_46"));
		return 0d;
	}

	public void Initialize () {
		super.Initialize ();
	    // Only a meter still in its default state receives the localized pressure meter name.
	    if (isDefault ())
		  setUniqueName (((Resources)SimInfo).getResource("Pressure_Particles_Meter"));
	}



}
