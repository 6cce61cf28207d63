package daltevex.intcpu.lnc.simulator1;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TLNCRootElement extends TElementBase
{

	//
	//  C O N S T R U C T O R S
	//



	public TLNCRootElement(SimInfoCLASS aSimInfo, TElementBase _parent)
	{
		super(aSimInfo, _parent);
	}



	//
	//  A B S T R A C T   R E A L I S A T I O N
	//



	public TElementBase clone(TElementBase _elParent)
	{
		return null;
	}



	protected void fillSightVector()
	{
		addSight(new TLNCRootSight(this));
	}



	/**
	 * The root covers the whole work area and must never be picked or dragged.
	 */
	public boolean isSelectable() { return false; }

}
