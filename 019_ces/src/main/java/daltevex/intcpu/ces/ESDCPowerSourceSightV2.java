/*
 * Rotatable chemical-cell sight of the DC source, with one image per orientation; only non-default
 * elements are put on screen.
 */
package daltevex.intcpu.ces;

// =============== ESDCPowerSourceSightV2 ===============

public class ESDCPowerSourceSightV2 extends ESRotatableSight
{
	public ESDCPowerSourceSightV2 ( ESElementBase _parent )
	{ super( _parent); }
	ESImageInfo[] get4ImagesNames()
	{
		ESImageInfo[] info = new ESImageInfo[4];
		info[0] = new ESImageInfo("cellVChem.gif", true);
		info[1] = new ESImageInfo("cellVChem1.gif", false);
		info[2] = new ESImageInfo("cellVChem2.gif", false);
		info[3] = new ESImageInfo("cellVChem3.gif", false);
		return info;
	}
	public void Initialize()
	{
		super.Initialize();
		if (!this.parent.isDefault())
		{
			this.putOnScreen();
		}
	}
}
