/*
 * The gravitational force effort. It can be neither deleted nor selected, and after Initialize its
 * modulus, angle and name are disabled for editing.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;

public class TGravity extends TFMEffort{

	/**
	 * This constructor registers the force with SimInfo; the one used by clone does not.
	 */
	public TGravity(SimInfoCLASS ASimInfo)
	{
		super(ASimInfo,null);
		ASimInfo.addItem(this);
		id = GRV;
	}

	public TGravity(SimInfoCLASS ASimInfo, TElementBase _elParent)
	{
		super(ASimInfo,_elParent);
		id = GRV;
	}

	public TElementBase clone(TElementBase _elParent)
	{
		return new TGravity(SimInfo,_elParent);
	}

	public String getHumanName()
	{
		return  ((Resources)SimInfo).getResource("Gravitational_Force");
	}

	public void Initialize()
	{
		super.Initialize();
		// A default instance gets a fixed unique name before its properties are disabled.
		if(isDefault()) setUniqueName("Gravitational Force");
		((TPropertyBase)Modul).disable();
		((TPropertyBase)Angle).disable();
		((TPropertyBase)Name).disable();
	}

	public boolean isDeletable()
	{
		return false;
	}

	public boolean isSelectable()
	{
		return false;
	}
}
