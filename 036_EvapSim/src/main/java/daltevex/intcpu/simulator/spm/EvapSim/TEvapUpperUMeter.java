/*
 * Base for meters plugged into the upper sockets. A switch property chooses liquid vapor or air.
 * getLabel turns that choice into the label the ultrascope understands. The ultrascope resolves
 * the label to a gas name, which sets the meter's colour and hint.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

public abstract class TEvapUpperUMeter extends TEvapUMeter {
	public TBoolswitchProperty particlesType;

	public TEvapUpperUMeter(SimInfoCLASS SimInfo,TElementBase _parent,String _name) {
		super(SimInfo,_parent,_name);
		Vector v = new Vector();
		v.addElement(((Resources)SimInfo).getResource("LIQUID_VAPOR"));
		v.addElement(((Resources)SimInfo).getResource("AIR"));
		particlesType = new TBoolswitchProperty(this,((Resources)SimInfo).getResource("Particle_Type"),"Particle Type",((Resources)SimInfo).getResource("LIQUID_VAPOR"),v);
	}
	public Color getColor() {
		if(getDataSpeaker() == null) return Color.white;
		// For vapor, the resolved name is the container's current gas, so the colour follows the
		// liquid.
		String pt = ((TEvapUltrascope)getDataSpeaker()).getPartName(getLabel());
		if(pt.equals(((Resources)SimInfo).getResource("air"))) return Color.red;
		if(pt.equals(((Resources)SimInfo).getResource("water"))) return Color.cyan;
		if(pt.equals(((Resources)SimInfo).getResource("methanol"))) return Color.green;
		return Color.white;
	}
	/**
	 * A property value that matches neither choice gives an empty label.
	 */
	public String getLabel() {
		if(particlesType.getValue().equals(((Resources)SimInfo).getResource("AIR")))
			return ((Resources)SimInfo).getResource("air");
		else if(particlesType.getValue().equals(((Resources)SimInfo).getResource("LIQUID_VAPOR")))
			return ((Resources)SimInfo).getResource("vapor");
		else return "";
	}

	/**
	 * The hint is refreshed because the name behind the vapor label depends on the container's
	 * liquid.
	 */
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		TSpmRectMeterSight sight = (TSpmRectMeterSight)getSight(0);
		if(getDataSpeaker() != null)
			sight.setHint(((TEvapUltrascope)getDataSpeaker()).getPartName(getLabel()));
		sight.setNameStringColor(Color.black);
		sight.setRedrawFlag(true);
	}

	/**
	 * Sets the hint again once running, when the ultrascope can resolve the vapor label.
	 */
	public void run() {
		super.run();
		updateHint();
	}

	public void updateHint() {
		TSpmRectMeterSight sight = (TSpmRectMeterSight)getSight(0);
		if(getDataSpeaker() != null)
			sight.setHint(((TEvapUltrascope)getDataSpeaker()).getPartName(getLabel()));
	}
}
