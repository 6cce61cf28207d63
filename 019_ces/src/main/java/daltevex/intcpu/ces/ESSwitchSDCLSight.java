/*
 * Supplies the closed-left images of the switch for four angles. The static lookup returns
 * physical images for view 0, alternating two files with every flag true, and schematic images for
 * any other view, with only the first flagged true. get4ImagesNames takes the view from this
 * sight's list index minus 2, and no hot spots are placed.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.TElementBase;

public class	ESSwitchSDCLSight extends ESSwitchSight
{
	public ESSwitchSDCLSight(ESElementBase parent)
	{
		super(parent);
	}

	protected void fillHotSpotsVector(){}

	public static ESImageInfo[] get4ImagesClosedNames(int view)
	{
		ESImageInfo[] info = new ESImageInfo[4];

		if(view == 0)
 	{
			info[0] = new ESImageInfo("switchSDRealGCL.gif",	true);
			info[1] = new ESImageInfo("switchSDRealVCL.gif",	true);
			info[2] = new ESImageInfo("switchSDRealGCL.gif",	true);
			info[3] = new ESImageInfo("switchSDRealVCL.gif",	true);
  	}
		else
		{
			info[0] = new ESImageInfo("switchSDChemCL.gif",	true);
			info[1] = new ESImageInfo("switchSDChemCL1.gif",	false);
			info[2] = new ESImageInfo("switchSDChemCL2.gif",	false);
			info[3] = new ESImageInfo("switchSDChemCL3.gif",	false);
		}
		return info;
	}

	ESImageInfo[] get4ImagesNames(){return get4ImagesClosedNames(((TElementBase)parent).elementSights.indexOf(this) - 2);}

	protected void placeHotSpots(){}
}
