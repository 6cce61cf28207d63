/*
 * A line sight that, after base initialization, puts itself on screen unless its parent element is
 * the default one.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.TElementBase;

public class TLineShapeSight extends TLineShapeSightBase
{
	public TLineShapeSight(TElementBase parent)
	{
		super(parent);
	}
	
	public void Initialize()
	{
		super.Initialize();
		if(!parent.isDefault())
			putOnScreen();
	}
}
