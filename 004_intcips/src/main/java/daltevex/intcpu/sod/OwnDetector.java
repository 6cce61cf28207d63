/*
 * User-customizable detector. Properties let the user paste a picture, choose a fixed or
 * changeable sensitivity graph, and switch color-vision output on. The sensitivity choice sets the
 * bar set's read-only state, and this is applied after the bar set is initialized, after restore
 * and after each property change. A pasted image replaces the picture of the sight for the current
 * sight mode.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.util.Vector;

public class OwnDetector extends DetectorElement {
	/**
	 * Pasted picture, starting as dtOwn.gif.
	 */
	protected PasteImageProperty propImage=null;
	/**
	 * Holds one of the two localized option strings and starts on the change option.
	 */
	protected TBoolswitchProperty propSensitivity=null;
	/**
	 * One checkbox at index 0 for color vision, off by default.
	 */
	protected TBoolsetProperty propColorVision=null;
	public OwnDetector(SimInfoCLASS _SimInfo,TElementBase _elParent) {
		super(_SimInfo,_elParent);
		Vector v;

		propImage=new PasteImageProperty(this,_SimInfo.getResource("Detector_picture_1"),
		                                 "ImageProperty",_SimInfo.getImage("dtOwn.gif"));

		v=new Vector();
		v=new Vector();
		v.addElement(_SimInfo.getResource("fix_sensitivity_graph_4"));
		v.addElement(_SimInfo.getResource("change_sensitivity_graph_5"));
		propSensitivity=new TBoolswitchProperty(this,
		                                        _SimInfo.getResource("Sensitivity_6"),
		                                        "SensitivityProperty",
		                                        _SimInfo.getResource("change_sensitivity_graph_5"),v);

		v=new Vector();
		v.addElement(_SimInfo.getResource("show_the_results_in_color_vision_9"));
		propColorVision=new TBoolsetProperty(this,"","OutputSettingsProperty",new boolean[]{false},v);
	}
	public TElementBase clone(TElementBase _elParent) {
		return new OwnDetector(SimInfo,_elParent);
	}
	protected String getElementName() {
		return SimInfo.getResource("Own_Detector_23");
	}
	protected Image getImageForSight() {
		return SimInfo.getImage("dtOwn.gif");
	}
	public void initializeBarSet() {
		super.initializeBarSet();
		((LightSpectrumBarSet)barSet).setReadOnly(isReadOnly());
	}
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		((LightSpectrumBarSet)getBarSet()).setReadOnly(isReadOnly());
	}
	/**
	 * Is set to color vision mode now?
	 */
	public boolean isInColorVisionMode() {
		// Reads index 0, the only entry of the boolean set.
		return propColorVision.getValue()[0];
	}
	public boolean isReadOnly() {
		// Read-only exactly when the selected string equals the localized fix option, so both
		// sides depend on the same resource text.
		return propSensitivity.getValue().equals(SimInfo.getResource("fix_sensitivity_graph_4"));
	}
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// Default elements skip the image and read-only updates below.
		if (isDefault()) return;

		// A null image leaves the sight's picture unchanged. The cast requires the sight for the
		// current sight mode to be a PictureSight.
		Image im=propImage.getImage();
		if (im!=null) {
			((PictureSight)getSight(SimInfo.simulator.sightMode)).setImage(im);
		}
		((LightSpectrumBarSet)getBarSet()).setReadOnly(isReadOnly());
		// Flags the sight so the new picture or read-only state is redrawn.
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
	}
	/**
	 * Left empty, so this detector derives no spectrum values from its properties.
	 */
	public void updateLightSpectrumByElement() {
	}
}
