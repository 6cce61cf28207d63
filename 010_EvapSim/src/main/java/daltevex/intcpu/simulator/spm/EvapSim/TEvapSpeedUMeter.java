/*
 * Ultrascope meter that shows either the average speed or the average energy, chosen by a second
 * switch property. Two graph values exist, one per quantity, and both read `getData`, which
 * dispatches on the same switch. `getGraphValues` returns only the graph value that matches the
 * current choice. `rfPropertiesChanged` retitles the rectangular sight to match that choice.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

import java.util.Vector;

public class TEvapSpeedUMeter extends TEvapUpperUMeter {
	/**
	 * Graph value for energy; the inherited `value` holds the speed graph.
	 */
	ColoredTitleGraphValueAdapter value1;
	/**
	 * Starts on average speed; its value is compared against resource strings in `getData`,
	 * `getGraphValues` and `rfPropertiesChanged`.
	 */
	TBoolswitchProperty mesFeature;

	public TEvapSpeedUMeter (SimInfoCLASS SimInfo,
																	TElementBase _parent) {
		super (SimInfo, _parent,((Resources)SimInfo).getResource("Speed_1"));

		Vector v = new Vector();
		v.addElement (((Resources)SimInfo).getResource("average_speed_1"));
		v.addElement (((Resources)SimInfo).getResource("average_energy_1"));
		mesFeature = new TBoolswitchProperty (this,
	                                          ((Resources)SimInfo).getResource("Measuring_Quantity_4"),
	                                          "Measuring_Quantity",
	                                          ((Resources)SimInfo).getResource("average_speed_1"),
	                                          v);

		// The graph window follows the reading at ±100, so a speed of 450 gives a range of 350 to
		// 550.
		value = new ColoredTitleGraphValueAdapter (0,3,((Resources)SimInfo).getResource("(S)_meter/sec_7"),
		                                                ((Resources)SimInfo).getResource("Speed_1"),
		                                                m_graphColor,m_graphTitleColor){
			public double getValue (){
			  	return getData ();
		  	}
		  	public double getMin (){
		  		return (getData () - 100);
		  	}
		  	public double getMax (){
		  		return (getData () + 100);
		  	}
		};
		// The energy window is the reading ±40, so a reading of 25 gives a range of −15 to 65.
		value1 = new ColoredTitleGraphValueAdapter (0,100,((Resources)SimInfo).getResource("(E)_meV_9"),
		                                                ((Resources)SimInfo).getResource("Energy_10"),
		                                                m_graphColor,m_graphTitleColor){
			public double getValue (){
			  	return getData ();
		  	}
		  	public double getMin (){
		  		return (getData () - 40);
		  	}
		  	public double getMax (){
		  		return (getData () + 40);
		  	}
		};
	}

 public TElementBase clone (TElementBase _elParent){
		return (new TEvapSpeedUMeter (this.SimInfo,_elParent));
  }

	/**
	 * Requires a `TEvapUltrascope` data speaker; speed is looked up by this meter's label, energy
	 * is not, and any other switch value yields 0.
	 */
	public double getData (){
	    String mf = mesFeature.getValue();
	    if(mf.equals (((Resources)SimInfo).getResource("average_speed_1")))
		 	return ((TEvapUltrascope)getDataSpeaker()).getSpeed(getLabel());
	    else if (mf.equals (((Resources)SimInfo).getResource("average_energy_1")))
		 	return ((TEvapUltrascope)getDataSpeaker()).getEnergy();
		return 0d;
	}

	/**
	 * Any value other than energy falls back to the speed graph.
	 */
	public GraphValue[] getGraphValues (){
		if (mesFeature.getValue().equals (((Resources)SimInfo).getResource("average_energy_1"))){
			GraphValue[] array ={value1};
			return array;
	  	}
		GraphValue[] array ={value};
		return array;
	}

  public void Initialize () {
		super.Initialize ();
	    if (isDefault ())
		  setUniqueName (((Resources)SimInfo).getResource("Speed_Energy_Meter"));
	}

	/**
	 * If the switch matches neither choice, the sight title becomes empty; the redraw flag makes
	 * the new title appear.
	 */
	public void rfPropertiesChanged (){
		super.rfPropertiesChanged ();
		TSpmRectMeterSight sight = (TSpmRectMeterSight)getSight(0);
		String name = "";
		String mf = mesFeature.getValue();
		if(mf.equals (((Resources)SimInfo).getResource("average_speed_1"))) name = ((Resources)SimInfo).getResource("Speed_1");
		if (mf.equals (((Resources)SimInfo).getResource("average_energy_1"))) name = ((Resources)SimInfo).getResource("Energy_10");
		sight.setName (name);
	    sight.setRedrawFlag (true);
	}

}
