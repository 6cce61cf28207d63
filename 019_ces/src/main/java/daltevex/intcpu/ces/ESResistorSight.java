/*
 * Rotatable resistor picture whose image set depends on its position in the parent's sight list.
 * The first sight uses the resistorReal images and any later sight uses the resistorChem images;
 * in each set only the first of the four is marked available. On Initialize the sight goes on
 * screen unless the parent is the default element.
 */
package daltevex.intcpu.ces;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;

public class ESResistorSight extends ESRotatableSight
{
	public ESResistorSight(ESElementBase _parent)
	{
		super(_parent);
	}

	ESImageInfo[] get4ImagesNames()
	{
		ESImageInfo[] info = new ESImageInfo[4];
		if (((TElementBase)parent).elementSights.indexOf(this) == 0)
		{
			info[0] = new ESImageInfo("resistorReal.gif", true);
			info[1] = new ESImageInfo("resistorReal1.gif", false);
			info[2] = new ESImageInfo("resistorReal2.gif", false);
			info[3] = new ESImageInfo("resistorReal3.gif", false);
		}
		else
		{
			info[0] = new ESImageInfo("resistorChem.gif", true);
			info[1] = new ESImageInfo("resistorChem1.gif", false);
			info[2] = new ESImageInfo("resistorChem2.gif", false);
			info[3] = new ESImageInfo("resistorChem3.gif", false);
		}
		return info;
	}
	public void Initialize()
	{
		super.Initialize();
		if (!((TElementBase)parent).isDefault()) ((GEGraphObjectBase)this).putOnScreen();
	}
}
