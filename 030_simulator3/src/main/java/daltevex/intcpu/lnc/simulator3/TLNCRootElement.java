/*
 * Root of the mirror simulator's element tree: it cannot be selected, yields no copy when cloned,
 * and shows itself through a single TLNCRootSight.
 */
package daltevex.intcpu.lnc.simulator3;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TLNCRootElement extends TElementBase 
{
	public TLNCRootElement(SimInfoCLASS simInfo, TElementBase _parent) 
	{
		super(simInfo, _parent);
	}
	public TElementBase clone(TElementBase _elParent) 
	{
		return null;
	}
	public boolean isSelectable() 
	{
		return false;
	}
	protected void fillSightVector() 
	{
		addSight(new TLNCRootSight(this)); 
	}
}
