package daltevex.intcpu.ces;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

//this class used to save definite type
public abstract class ESConductor extends ESElementBase
{
	public ESConductor(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName)
	{
		super(SimInfo, parent, esUniqueName);
	}
}
