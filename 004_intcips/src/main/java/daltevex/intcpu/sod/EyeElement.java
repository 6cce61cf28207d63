/*
 * Eye detector whose five-band sensitivity comes from two properties: a Normal/Night vision switch
 * and an Ideal flag. updateLightSpectrumByElement turns them into fixed band values and writes
 * them into bars 0 to 4, while rfPropertiesChanged swaps the sight picture between the normal and
 * night images. DetectorScopeTool reads isNormal to choose plain RGB viewing.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.util.Vector;

public class EyeElement extends DetectorElement {

	protected TBoolswitchProperty propSensitivity = null;
	protected TBoolsetProperty propIdeal = null;

	public EyeElement(SimInfoCLASS _SimInfo, TElementBase _elParent) {
		super(_SimInfo, _elParent);
		Vector v = new Vector();

		v = new Vector();
		v.addElement(SimInfo.getResource("Normal_Eye_1"));
		v.addElement(SimInfo.getResource("Night_Vision_Eye_2"));
		propSensitivity = new TBoolswitchProperty(this, SimInfo.getResource("Sensitivity_3"), "SensitivityProperty", SimInfo.getResource("Normal_Eye_1"), v);

		v = new Vector();
		v.addElement(SimInfo.getResource("Ideal_Eye_6"));
		// Ideal starts checked, so a new eye uses the ideal curve until it is unchecked.
		propIdeal = new TBoolsetProperty(this, "", "IdealEyeProperty", new boolean[] {true}, v);
	}
	public TElementBase clone(TElementBase _elParent) {
		return
			new EyeElement(SimInfo, _elParent);
	}
	protected String getElementName() {
		return
			SimInfo.getResource("Eye_9");
	}
	protected Image getImageForSight() {
		return SimInfo.getImage("eye.gif");
	}
	public boolean isIdeal() {
		return
			propIdeal.getValue()[0];
	}
	/**
	 * Checks only the switch, so an ideal eye with Normal selected still counts as normal.
	 */
	public boolean isNormal() {
		return
			propSensitivity.getValue().equals(SimInfo.getResource("Normal_Eye_1"));
	}
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// Returns before touching any sight when isDefault is true.
		if (isDefault())
			return;
		
		if (propSensitivity.getValue().equals(SimInfo.getResource("Normal_Eye_1"))) {
			((PictureSight)getCurrentSight()).setImage("eye.gif");
		} else {
			((PictureSight)getCurrentSight()).setImage("eyeNight.gif");
		}
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
	}
	public void updateLightSpectrumByElement() {
		// The guards cover calls made before the bar set or the property exists, and bar sets with
		// fewer than five bars.
		if (barSet == null)
			return;
		if (barSet.getBarCount()<5)
			return;
		if (propSensitivity == null)
			return;

		// Ideal takes precedence over the switch: visible bands at 1, ultraviolet and infrared at
		// 0.
		if (isIdeal()) {
				ultraViolet = 0.0;
				blue = 1;
				green = 1;
				red = 1;
				infraRed = 0.0;
		} else
		if (propSensitivity.getValue().equals(SimInfo.getResource("Normal_Eye_1"))) {
				ultraViolet = 0.1;
				blue = 0.85;
				green = 1;
				red = 0.8;
				infraRed = 0.2;
		} else {
				ultraViolet = 0.3;
				blue = 0.9;
				green = 1;
				red = 0.7;
				infraRed = 0.1;
		}
		barSet.getBar(0).setValue(getUV());
		barSet.getBar(1).setValue(getBlue());
		barSet.getBar(2).setValue(getGreen());
		barSet.getBar(3).setValue(getRed());
		barSet.getBar(4).setValue(getIR());
		barSet.setRedrawFlagForAll();
	}
}
