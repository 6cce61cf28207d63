/*
 * Musical instrument built on the "trump" key, drawn from trumpet.gif, with its terminal at (47,
 * 8). The default instance is named "Trumpet".
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class Trumpet extends MusicalInstrument
{
	public Trumpet(SimInfoCLASS SimInfo, TElementBase parent)
	{
		super(SimInfo, parent, "trump");
	}

	public TElementBase clone(TElementBase elParent)
	{
		return new Trumpet(SimInfo, elParent);
	}

	protected void fillSightVector()
	{
		ContactablePictureSight sight = new ContactablePictureSight(
				this,
				"trumpet.gif");
		term.setRefPoint(47, 8);
		sight.addTerminal(term);
		addSight(sight);
	}

	public String getHumanName()
	{
		return ((Resources) SimInfo).getResource("Trumpet");
	}

	public void Initialize()
	{
		super.Initialize();

		if (isDefault())
			setUniqueName("Trumpet");
	}
}
