/*
 * Wraps a LightMeter model object, placed at its sight's reference point and registered with the
 * thinker's model; TLightMeterSight reads getFieldValue to show the intensity. A default element
 * only receives names and never gets a model object.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.LightMeter;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TLightMeterElement extends TLNCElementBase {

	public TLightMeterElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
		super(simInfo, _parent, thinker);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TLightMeterElement(SimInfo,_elParent, super.thinker);
	}

	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.lnc.simulator4.TLNCRootElement");
	}

	protected void fillSightVector()
	{
		addSight(new TLightMeterSight(this));
	}

	/**
	 * Requires Initialize to have run on a non-default element, because object is only created
	 * there.
	 */
	public double getFieldValue() {
		return ((LightMeter)(super.object)).getIntensity();
	}

	public void Initialize() {
		super.Initialize();
		if (isDefault()) {
			setUniqueName("Meter");
			setHumanName("Meter");
			return;
		}
		TLightMeterSight sight = (TLightMeterSight)getSight(SimInfo.simulator.sightMode);
		Point ref = sight.getRefPoint();
		super.object = new LightMeter(ref.x, ref.y);
		super.thinker.getModel().register(super.object);

		super.alternativePicture = SimInfo.getImage("ap_lmeter.gif");
	}

	public boolean isSelectable()
	{
		return  true;
	}
}
