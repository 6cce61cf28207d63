/*
 * Creates an element on a mouse press, as TToolBorn does, then makes the new element recalculate
 * at once when it is an LNC element, so the model updates without waiting for a later change.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

/*
  TToolBorn that recalculates the newly born LNC element
*/


public class TToolBornAndRecalc extends TToolBorn
{
    public TToolBornAndRecalc(TToolPaletteBase parent, String[] imageNames,
                              TElementBase bornElement, int counter)
    {
	    super(parent, imageNames, bornElement, counter);
    }
    
    public TToolBornAndRecalc(TToolPaletteBase parent, String imageName,
                              TElementBase bornElement, int counter)
    {
	    super(parent, imageName, bornElement, counter);
    }
    
    public TToolBase clone(TToolPaletteBase _parent)
    {
        // The copy gets its own parentless clone of the prototype element, so two palettes never
        // share one prototype.
        TToolBase cloned = 
            new TToolBornAndRecalc(_parent, imageName, 
                                   bornElement.clone((TElementBase) null),
                                   counter);
        return cloned;
    }

    public boolean smouseDown (MouseEvent evt, int x, int y)
    {
        if(super.smouseDown(evt, x, y))
        {
            // Only a successful birth reaches here; elements of other types are left as born, and
            // the press still counts as handled.
            if(lastBornedElement instanceof TLNCElementBase)
                ((TLNCElementBase)lastBornedElement).recalc();
            return true;
        }
        return false; 
    }
}
