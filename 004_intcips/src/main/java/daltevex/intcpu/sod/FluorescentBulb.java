/*
 * Fluorescent lamp source with a warm/cool white switch that picks a fixed five-band emission and
 * a matching sight picture. updateLightSpectrumByElement writes the chosen values into bars 0 to 4
 * and marks the bar set for redraw, and rfPropertiesChanged changes the picture.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.util.Vector;

public class FluorescentBulb extends RadiationSourceElement {

	protected TBoolswitchProperty propType = null;

	public FluorescentBulb(SimInfoCLASS _SimInfo, TElementBase _elParent) {
		super(_SimInfo, _elParent);
		Vector v = new Vector();

		v = new Vector();
		v.addElement(SimInfo.getResource("Warm_white_1"));
		v.addElement(SimInfo.getResource("Cool_white_2"));
		// Cool white is the default, matching the picture returned by getImageForSight.
		propType = new TBoolswitchProperty(this, SimInfo.getResource("Type_3"), "TypeProperty", SimInfo.getResource("Cool_white_2"), v);
	}
	public TElementBase clone(TElementBase _elParent) {
		return
			new FluorescentBulb(SimInfo, _elParent);
	}
	protected String getElementName() {
		return
			SimInfo.getResource("Fluorescent_Bulb_6");
	}
	protected Image getImageForSight() {
		return SimInfo.getImage("flBulbCool.gif");
	}
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		if (isDefault())
			return;

		if (propType.getValue().equals(SimInfo.getResource("Cool_white_2"))) {
			((PictureSight)getCurrentSight()).setImage("flBulbCool.gif");
		} else {
			((PictureSight)getCurrentSight()).setImage("flBulbWarm.gif");
		}
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
	}
	public void updateLightSpectrumByElement() {
		if (barSet == null)
			return;
		// Needs at least five bars, since bars 0 to 4 are written below; it also returns if called
		// before propType is set.
		if (barSet.getBarCount()<5)
			return;
		if (propType == null)
			return;

		// The two types differ only in blue (0.6 warm, 0.7 cool) and red (0.9 warm, 0.8 cool);
		// ultraviolet 0.2, green 0.9 and infrared 0.3 are shared.
		if (propType.getValue().equals(SimInfo.getResource("Warm_white_1"))) {
			ultraViolet = 0.2;
			blue = 0.6;
			green = 0.9;
			red = 0.9;
			infraRed = 0.3;
		} else {
			ultraViolet = 0.2;
			blue = 0.7;
			green = 0.9;
			red = 0.8;
			infraRed = 0.3;
		}

		barSet.getBar(0).setValue(getUV());
		barSet.getBar(1).setValue(getBlue());
		barSet.getBar(2).setValue(getGreen());
		barSet.getBar(3).setValue(getRed());
		barSet.getBar(4).setValue(getIR());
		barSet.setRedrawFlagForAll();
	}
}
