/*
 * A velocity effort that starts with modulus 0, uses its named velocity resources and is shown as
 * a red arrow on both its sight and its DEffortSight. It has no view, and during a run it is
 * hidden unless the root element allows velocities to show.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TFMVelocity extends TFMEffort {

	public TFMVelocity (SimInfoCLASS ASimInfo, TElementBase _parent)
	{
		super(ASimInfo,_parent);
		Name.setValue(((Resources)ASimInfo).getResource("V"));
		Modul.setValue(0.0);
		id = VEL;
	}

	public TElementBase clone(TElementBase _elParent)
	{
		return new TFMVelocity(SimInfo,_elParent);
	}

	public void fillSightVector( )
	{
		TEffortSightBase st = new TFMEffortSight(this);
		st.setColor(Color.red);
		addSight(st);
	}



	public String getHumanName()
	{
		return  ((Resources)SimInfo).getResource("Velocity");
	}


	public GEGraphObjectBase getView()
	{
		return null;
	}

	/**
	 * Only in run mode does visibility depend on the root element's setting; in every other mode
	 * it returns true.
	 */
	public boolean isVisible()
	{
		// mode 1 is running
		if (SimInfo.simulator.getCurrentMode()==SimInfoCLASS.modeRun)
			return getRootElement().isVelocityVisibleOnRun();
		else return true;
	}

	public void other()
	{
		// Creates the red display sight; a default instance is also named "Velocity".
		dsight = new DEffortSight(new Point(0,0),SimInfo);
		dsight.setColor(Color.red);
		if(isDefault()) setUniqueName("Velocity");
	}
}
