/*
 * Light meter element. A non-default instance creates a LightMeter model object at its sight's
 * reference point, registers it with the shared thinker's model, and reports its intensity through
 * getFieldValue. The default instance, used as a tool template, only gets names and never creates
 * a model object.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.LightMeter;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TLightMeterElement extends TLNCElementBase
{
	//
	// Constructors
	//


	public TLightMeterElement(SimInfoCLASS aSimInfo, TElementBase _parent, TThinker thinker)
	{
		super(aSimInfo, _parent, thinker);
	}



	///
	////
	//////
	////////
	//////////
	////////////         A b s t r a c t    D e f i n i t i o n s
	//////////////
	////////////////
	//////////////////
	////////////////////
	//////////////////////
	////////////////////////



	public TElementBase clone(TElementBase _elParent)
	{
		// The clone keeps the same thinker, so copies register with the same model.
		return new TLightMeterElement(SimInfo, _elParent, thinker);
	}



	protected void fillParentTypesVector()
	{
		// The root element is the only allowed parent.
		addParentType("daltevex.intcpu.lnc.simulator1.TLNCRootElement");
	}



	protected void fillSightVector()
	{
		addSight(new TLightMeterSight(this));
	}



	public double getFieldValue()
	{
		// Only valid after a non-default Initialize has set object; on the default instance object
		// is never assigned here.
		return((LightMeter)object).getIntensity();
	}



	public void Initialize()
	{
		super.Initialize();
		if(isDefault())
		{
			setUniqueName("Meter");
			setHumanName(((Resources)SimInfo).getResource("Meter"));
		}
		else
		{
			TLightMeterSight sight = (TLightMeterSight)getSight(SimInfo.simulator.sightMode);
			Point ref = sight.getRefPoint();
			object = new LightMeter(ref.x, ref.y);
			// Once registered, the inherited destroy removes it from the model again, and
			// TLNCElementBase.recalc recalculates for this class without rendering.
			thinker.getModel().register(object);
			alternativePicture = SimInfo.getImage("ap_lmeter.gif");
		}
	}



	public boolean isSelectable()
	{
		return true;
	}

}
