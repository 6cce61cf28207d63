/*
 * Supplies the closed-right images in the same layout as the closed-left sight. View 0 yields
 * physical images, alternating two files with every flag true. Any other view yields four
 * schematic files with only the first flagged true. The view number comes from this sight's
 * position in its parent's list, and the sight places no hot spots.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.TElementBase;

public class	ESSwitchSDCRSight extends ESSwitchSight
{
	public ESSwitchSDCRSight(ESElementBase parent)
	{
		super(parent);
	}

	protected void fillHotSpotsVector(){}

	public static ESImageInfo[] get4ImagesClosedNames(int view)
	{
		ESImageInfo[] info = new ESImageInfo[4];

		if(view == 0)
		{
			info[0] = new ESImageInfo("switchSDRealGCR.gif",	true);
			info[1] = new ESImageInfo("switchSDRealVCR.gif",	true);
			info[2] = new ESImageInfo("switchSDRealGCR.gif",	true);
			info[3] = new ESImageInfo("switchSDRealVCR.gif",	true);
		}
		else
		{
			info[0] = new ESImageInfo("switchSDChemCR.gif",true);
			info[1] = new ESImageInfo("switchSDChemCR1.gif",false);
			info[2] = new ESImageInfo("switchSDChemCR2.gif",false);
			info[3] = new ESImageInfo("switchSDChemCR3.gif",false);
		}
		return info;
	}

	ESImageInfo[] get4ImagesNames()
	{
		// CR sights sit at indices 4 and 5, so subtracting 4 gives 0 and 1, selecting the
		// physical and schematic images respectively.
		return get4ImagesClosedNames(((TElementBase)parent).elementSights.indexOf(this) - 4);
	}

	protected void placeHotSpots(){}
}
