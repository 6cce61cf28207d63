package daltevex.intcpu.fmsimulator;

import java.awt.Color;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/**
 * Acceleration arrow set on a body by the user. The body turns it into a force by multiplying it by
 * its mass (TFMBodyElement.setAcceleration); it is drawn in blue like the acceleration graphs.
 */
public class TFMAcceleration extends TFMEffort {

	public TFMAcceleration (SimInfoCLASS ASimInfo, TElementBase _parent)
	{
		super(ASimInfo,_parent);
		Name.setValue(((Resources)ASimInfo).getResource("A"));
		// A new acceleration starts with modulus 0.
		Modul.setValue(0.0);
		id = ACC;
	}

	public TElementBase clone(TElementBase _elParent)
	{
		// The clone is built by the constructor, so it gets the default name and modulus 0, not
		// the values of this element.
		return new TFMAcceleration(SimInfo,_elParent);
	}

	public void fillSightVector( )
	{
		TEffortSightBase st = new TFMEffortSight(this);
		st.setColor(Color.blue);
		addSight(st);
	}

	public String getHumanName()
	{
		return  ((Resources)SimInfo).getResource("Acceleration");
	}

	/**
	 * An acceleration is not a force, so the force diagram does not show it.
	 */
	public GEGraphObjectBase getView()
	{
		return null;
	}

	public void other()
	{
		dsight = new DEffortSight(new java.awt.Point(0,0),SimInfo);
		dsight.setColor(Color.blue);
		// Only the palette default gets the unique name.
		if(isDefault()) setUniqueName("Acceleration");
	}
}
