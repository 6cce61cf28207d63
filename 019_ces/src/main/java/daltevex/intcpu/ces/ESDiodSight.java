/*
 * Diode sight whose image set depends on its position in the parent's sight list. It also holds a
 * spare lit image set for each rotation, which setLight swaps with the displayed images.
 */
package daltevex.intcpu.ces;

import java.awt.Image;

// =============== ESDiodSight ===============
public class ESDiodSight extends ESRotatableSight
{
	public ESDiodSight ( ESElementBase _parent )
	{ super( _parent); }
	/**
	 * Spare images, filled by ESDiod.Initialize, holding whichever set is not currently displayed.
	 */
	Image light_0;
	Image light_90;
	Image light_180;
	Image light_270;
	ESImageInfo[] get4ImagesNames()
	{
		ESImageInfo[] info = new ESImageInfo[4];
		// The first sight gets the real diode images; any other index gets the chemical-style
		// images.
		if (this.parent.elementSights.indexOf(this) == 0)
		{
			info[0] = new ESImageInfo("diodReal.gif", true);
			info[1] = new ESImageInfo("diodReal1.gif", false);
			info[2] = new ESImageInfo("diodReal2.gif", false);
			info[3] = new ESImageInfo("diodReal3.gif", false);
		}
		else
		{
			info[0] = new ESImageInfo("diodChem.gif", true);
			info[1] = new ESImageInfo("diodChem1.gif", false);
			info[2] = new ESImageInfo("diodChem2.gif", false);
			info[3] = new ESImageInfo("diodChem3.gif", false);
		}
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
	/**
	 * Swaps each rotation's displayed and spare image, so calling it twice restores the original.
	 * The current image is then remapped to the same rotation in the new set, with 270 as the
	 * fallback when it matches none of the first three.
	 */
	public void setLight()
	{
		Image tmp;
		tmp = this.im_0;
		this.im_0 = this.light_0;
		this.light_0 = tmp;
		tmp = this.im_90;
		this.im_90 = this.light_90;
		this.light_90 = tmp;
		tmp = this.im_180;
		this.im_180 = this.light_180;
		this.light_180 = tmp;
		tmp = this.im_270;
		this.im_270 = this.light_270;
		this.light_270 = tmp;
		if (this.cImage == this.light_0)
			this.cImage = this.im_0;
		else
		if (this.cImage == this.light_90)
			this.cImage = this.im_90;
		else
		if (this.cImage == this.light_180)
			this.cImage = this.im_180;
		else
			this.cImage = this.im_270;
		this.setRedrawFlagForAll();
	}
}
