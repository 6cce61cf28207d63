/*
 * Base for meters placed in a TEvapContainer that read one quantity for either liquid vapor or
 * air, chosen through a two-choice switch property built in the constructor. Subclasses assign the
 * graph object held in value and supply the reading through getData. The hint text on the linked
 * display is rebuilt from that switch and the container's liquid on every property change and
 * every run. m_isUpper is written by the meter's sight when it is first placed, and it is saved
 * and restored with the element.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

abstract public class TEvapMeter extends daltevex.intcpu.simulator.spm.common
		.TSpmContainerMeter implements daltevex.intcpu.graphtool.GraphValueProducer {
	/**
	 * Image file name that fillSightVector hands to the meter sight.
	 */
	private String fileName = "";

	public ColoredTitleGraphValueAdapter value;

	/**
	 * Written once by TEvapMeterSight.setRefPoint. It is persisted under the key "m_isUpper".
	 */
	public boolean m_isUpper = false;

	public daltevex.intcpu.cs.TBoolswitchProperty particlesType;

	public TEvapMeter(daltevex.intcpu.cs.SimInfoCLASS SimInfo, daltevex.intcpu.cs.TElementBase _parent,
			String _valueName, String _fileName, String _dname) {
		super(SimInfo, _parent, "Container", _dname);
		fileName = _fileName;
		// The choices are vapor then air. The switch starts on the vapor choice.
		Vector types = new Vector();
		types.addElement(((daltevex.intcpu.cs.Resources) SimInfo).getResource("LIQUID_VAPOR"));
		types.addElement(((daltevex.intcpu.cs.Resources) SimInfo).getResource("AIR"));
		// The visible label is assembled from localized pieces, while the second argument is the
		// fixed key "Measure <valueName> Of".
		particlesType = new daltevex.intcpu.cs.TBoolswitchProperty(this, ((daltevex.intcpu.cs.Resources) SimInfo).getResource("Measure") + " " + ((daltevex.intcpu.cs.Resources) SimInfo).getResource(_valueName) + " " + ((daltevex.intcpu.cs.Resources) SimInfo).getResource("Of"), "Measure " + _valueName + " Of", ((daltevex.intcpu.cs.Resources) SimInfo).getResource("LIQUID_VAPOR"), types);
	}

	public void Externalize(daltevex.intcpu.cs.SaveRestoreManager srm) {
		super.Externalize(srm);
		srm.saveField("m_isUpper", m_isUpper);
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.simulator.spm.EvapSim.TEvapContainer");
	}

	protected void fillSightVector() {
		addSight(new daltevex.intcpu.simulator.spm.EvapSim.TEvapMeterSight(this, fileName, 28, 3, 10, Color.darkGray));
	}

	/**
	 * Always returns a one-element array holding value, which a subclass constructor must assign
	 * first.
	 */
	public daltevex.intcpu.graphtool.GraphValue getGraphValues()[]{
		daltevex.intcpu.graphtool.GraphValue[] values = new daltevex.intcpu.graphtool.GraphValue[1];
		values[0] = value;
		return values;
	}

	public String getHint() {
		// Air gives the localized air word. Vapor gives the container liquid's name cut to six
		// characters, so a ten-character name keeps its first six, followed by the vapor suffix.
		// Without a data speaker it gives the plain vapor word, and any other choice gives an
		// empty string.
		if (particlesType.getValue().equals(((daltevex.intcpu.cs.Resources) SimInfo).getResource("AIR")))
			return ((daltevex.intcpu.cs.Resources) SimInfo).getResource("air");
		else if (particlesType.getValue().equals(((daltevex.intcpu.cs.Resources) SimInfo).getResource("LIQUID_VAPOR"))) {
			if (getDataSpeaker() != null) {
				String metal = ((daltevex.intcpu.simulator.spm.EvapSim.TEvapContainer) getDataSpeaker()).liquid.getValue();
				if (metal.length() > 6)
					metal = metal.substring(0, 6);
				return metal + ((daltevex.intcpu.cs.Resources) SimInfo).getResource("_vap.");
			} else
				return ((daltevex.intcpu.cs.Resources) SimInfo).getResource("vapor");
		} else
			return "";
	}

	public void Internalize(daltevex.intcpu.cs.SaveRestoreManager srm) {
		super.Internalize(srm);
		m_isUpper = srm.getBoolean("m_isUpper", m_isUpper);
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// The hint is pushed only when a display is linked. The meter's own sight is then flagged
		// for redraw.
		if (m_display != null)
			((TSpmMeterDisplaySight)m_display.getSight(0)).setHint(getHint());
		((daltevex.intcpu.cs.GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
	}

	public void run() {
		// Refreshing each run lets a change of the container's liquid reach the display hint
		// without a property change.
		super.run();
		if (m_display != null)
			((TSpmMeterDisplaySight)m_display.getSight(0)).setHint(getHint());
	}
}
