package daltevex.intcpu.ripple;

import java.awt.Event;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

//The tool is used as a button for opening an element properties dialog
public class PropTool
	extends TToolOperating
{
	public PropTool(TToolPaletteBase _parent, String _imageName)
	{
		super(_parent, _imageName);
	}
	public TToolBase clone(TToolPaletteBase _parent)
	{
		// Only the first image name is carried over to the copy.
		return new PropTool(_parent, this.imageName[0]);
	}
	public boolean smouseDown(java.awt.Event evt, int px, int py)
	{
		// A disabled tool returns false and opens nothing.
		if (!this.isEnabled())
			return false;
		//Get target element
		TElementBase elTarget = super.getTargetElement(px, py);
		if (elTarget != null)
		{
			elTarget.changeProperties();
		}
		// A click on empty space still returns true, even though no dialog opens.
		return true;
	}
}
