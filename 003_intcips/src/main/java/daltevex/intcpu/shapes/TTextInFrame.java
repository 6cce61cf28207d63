/*
 * Text shape that starts with flag 0 of IsInFrame set to true. clone builds a new instance from
 * SimInfo under the given parent, and Initialize gives a default instance the unique name "Text In
 * Frame".
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TTextInFrame extends TTextShape
{
	public TTextInFrame(SimInfoCLASS SimInfo, TElementBase parent)
	{
		super(SimInfo,parent);
		boolean tis[] =new boolean[1];
		tis[0]=true;
		this.IsInFrame.setValue(tis);
	}

	public TElementBase clone(TElementBase parent)
	{
		return new TTextInFrame(SimInfo,parent);
	}

	public String getHumanName()
	{
		return SimInfo.getResource("Text_in_Frame_1");
	}

	public void Initialize()
	{
		super.Initialize();


		if (isDefault())
		{
			setUniqueName("Text In Frame");
		}
	}
}
