/*
 * A detector with a two-way sensitivity switch whose choice sets both its picture and the fixed
 * response weights shown in a five-bar spectrum set. The constructor builds the switch with the
 * infrared option as its starting value. rfPropertiesChanged swaps the sight image to match, and
 * updateLightSpectrumByElement writes the matching weights into the bars.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.util.Vector;

public class CameraElement extends DetectorElement
{
	protected TBoolswitchProperty propSensitivity = null;

	public CameraElement(SimInfoCLASS SimInfo, TElementBase _elParent)
	{
		super(SimInfo, _elParent);

		Vector v = new Vector();
		v = new Vector();
		v.addElement(((Resources) SimInfo).getResource("Infrared_1"));
		v.addElement(((Resources) SimInfo).getResource("Ultraviolet_2"));
		propSensitivity = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Sensitivity_3"),
				"SensitivityProperty", ((Resources) SimInfo).getResource("Infrared_1"), v);
	}

	/**
	 * Builds a fresh camera under the given parent; this one's switch value is not passed on.
	 */
	public TElementBase clone(TElementBase _elParent)
	{
		return new CameraElement(SimInfo, _elParent);
	}

	protected String getElementName()
	{
		return ((Resources) SimInfo).getResource("Camera_6");
	}

	protected Image getImageForSight()
	{
		return SimInfo.getImage("cameraIR.gif");
	}

	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();

		// Elements that report isDefault keep their initial picture.
		if(isDefault())
		{
			return;
		}

		// Any value other than the infrared resource text selects the ultraviolet image.
		if(propSensitivity.getValue().equals(((Resources) SimInfo).getResource("Infrared_1")))
		{
			((PictureSight) getCurrentSight()).setImage("cameraIR.gif");
		}
		else
		{
			((PictureSight) getCurrentSight()).setImage("cameraUV.gif");
		}
		((GEGraphObjectBase) getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}

	public void updateLightSpectrumByElement()
	{
		// Returns quietly when the bar set is missing, has fewer than five bars, or the switch is
		// not built yet, since the writes below need all three.
		if(barSet == null)
			return;

		if(barSet.getBarCount() < 5)
			return;

		if(propSensitivity == null)
			return;

		if(propSensitivity.getValue().equals(((Resources) SimInfo).getResource("Infrared_1")))
		{
			// Infrared weights rise from 0.2 at UV to 1.0 at IR. The ultraviolet set roughly
			// mirrors this, falling from 1.0 at UV to 0.1 at IR.
			this.ultraViolet = 0.2d;
			this.blue = 0.5d;
			this.green = 0.7d;
			this.red = 0.8d;
			this.infraRed = 1.0d;
		}
		else
		{
			this.ultraViolet = 1.0d;
			this.blue = 0.8d;
			this.green = 0.6d;
			this.red = 0.2d;
			this.infraRed = 0.1d;
		}

		// The bar order is UV, blue, green, red, infrared.
		barSet.getBar(0).setValue(getUV());
		barSet.getBar(1).setValue(getBlue());
		barSet.getBar(2).setValue(getGreen());
		barSet.getBar(3).setValue(getRed());
		barSet.getBar(4).setValue(getIR());

		barSet.setRedrawFlagForAll();
	}
}
