package daltevex.intcpu.lnc.simulator4;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.lnc.library.TClickToolBorn;

/**
 * Lens tool: the lens is born by a click, standing on the optical axis with the height the click
 * gives; then its sight takes the model's width and the rays are traced through it at once.
 */
public class TBornLensTool extends TClickToolBorn
{
	public TBornLensTool(TToolPaletteBase parent, String[] imageName, TElementBase bornElement, int counter)
	{
		super(parent, imageName, bornElement, counter);
	}

	public TBornLensTool(TToolPaletteBase parent, String imageName, TElementBase bornElement, int counter)
	{
		super(parent, imageName, bornElement, counter);
	}

	public TToolBase clone(TToolPaletteBase _parent)
	{
		return new TBornLensTool(_parent, imageName, bornElement.clone((TElementBase)null), counter);
	}

	/**
	 * When the base tool does not handle the click, this returns false and nothing is
	 * recalculated.
	 */
	public boolean smouseDown(MouseEvent evt, int x, int y)
	{
		if (!super.smouseDown(evt, x, y))
			return false;
		// postRecalc() runs before recalc(), so the sight takes the model's width before the rays
		// are traced.
		if (lastBornedElement instanceof TLensElement)
		{
			((TLensElement)lastBornedElement).postRecalc();
			((TLensElement)lastBornedElement).recalc();
		}
		return true;
	}
}
