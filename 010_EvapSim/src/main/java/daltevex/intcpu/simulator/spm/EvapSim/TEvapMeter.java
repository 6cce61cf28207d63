/*
 * Reports the air or the liquid-vapor particles of an evaporation container, chosen by a
 * two-choice switch property, and exposes the reading as one graph value that each subclass
 * assigns to `value`. Its hint text depends on the chosen particle kind and, for vapor, on the
 * container's liquid name. The hint is pushed to the first sight of the attached display both when
 * properties change and on every run step. The `m_isUpper` flag is set by the meter's picture
 * sight when it is first placed, and it is saved and restored with the element.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmContainerMeter;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Color;
import java.util.Vector;

public abstract class TEvapMeter extends TSpmContainerMeter implements GraphValueProducer {
	/**
	 * Tells whether the meter sits in the upper region of its container sight; it is written by
	 * `TEvapMeterSight.setRefPoint` and persisted by `Externalize`/`Internalize`.
	 */
	public boolean m_isUpper = false;
 private String fileName; 
 /**
  * Subclasses must assign this in their constructor, because `getGraphValues` wraps it as is.
  */
 public ColoredTitleGraphValueAdapter value;

	public TBoolswitchProperty particlesType;

 public TEvapMeter(SimInfoCLASS SimInfo,
																	  TElementBase _parent,
																	  String _valueName, 
		                                          String _fileName,
		                                          String _dname)
    {
	    super (SimInfo, _parent,((Resources)SimInfo).getResource("Container_1"),_dname);
	    fileName = _fileName;
    	Vector v = new Vector();
    	v.addElement (((Resources)SimInfo).getResource("LIQUID_VAPOR_8"));
    	v.addElement (((Resources)SimInfo).getResource("AIR_6"));
    	// The switch starts on the liquid-vapor choice; its label joins three resource strings,
    	// and its key has the form `Measure_<valueName>_Of`.
    	particlesType = new TBoolswitchProperty (this, 
    		((Resources)SimInfo).getResource("Measure__5") +
    		((Resources)SimInfo).getResource(_valueName) +
    		((Resources)SimInfo).getResource("_Of_6"), 
    		"Measure_"+ _valueName + "_Of",
    		((Resources)SimInfo).getResource("LIQUID_VAPOR_8"),
    		v);
    }


	public void Externalize (SaveRestoreManager srm){
		super.Externalize (srm);
		srm.saveField ("m_isUpper",m_isUpper);
	}


	/**
	 * Only `TEvapContainer` is accepted as a parent, which is what the casts of `getDataSpeaker()`
	 * in `getHint` and subclasses rely on.
	 */
	protected void fillParentTypesVector () {
		addParentType ("daltevex.intcpu.simulator.spm.EvapSim.TEvapContainer");
	}

	protected void fillSightVector(){
	  addSight (new TEvapMeterSight(this,fileName,28,3,10,Color.darkGray));
	}

	public GraphValue[] getGraphValues(){
		GraphValue[] array ={value};
		return array;
	}

	/**
	 * For vapor with a container attached, a nine-character liquid name is cut to its first six
	 * characters before the vapor suffix is added; the empty string is returned only if the switch
	 * holds neither choice.
	 */
	public String getHint(){
		if(particlesType.getValue().equals (((Resources)SimInfo).getResource("AIR_6")))
		  return  ((Resources)SimInfo).getResource("air_24");
		if (particlesType.getValue().equals (((Resources)SimInfo).getResource("LIQUID_VAPOR_8"))){
		  if (getDataSpeaker() != null){
			String liquidName = ((TEvapContainer)getDataSpeaker()).liquid.getValue();
			if(liquidName.length ()>6) liquidName =liquidName.substring (0,6);
			return liquidName + ((Resources)SimInfo).getResource("_vap._14"); }
	 	  else 
		    return  ((Resources)SimInfo).getResource("vapor_46");
		}
		return("");
	}


	public void Internalize (SaveRestoreManager srm){
		super.Internalize (srm);
		m_isUpper = srm.getBoolean ("m_isUpper", m_isUpper);
	}

	public void rfPropertiesChanged (){
		super.rfPropertiesChanged ();
	    // The display may be absent; when present, only its first sight receives the hint.
	    if (m_display != null)
		  ((TSpmMeterDisplaySight)m_display.getSight(0)).setHint (getHint());
	    ((GEGraphObjectBase)getSight (0)).setRedrawFlag (true);
	}

	/**
	 * Refreshing the hint on each step keeps it in line with the container's current liquid.
	 */
	public void run (){
		super.run ();
	    if (m_display != null)
		  ((TSpmMeterDisplaySight)m_display.getSight(0)).setHint (getHint());
	}

}
