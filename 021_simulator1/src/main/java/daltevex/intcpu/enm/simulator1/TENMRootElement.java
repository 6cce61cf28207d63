/*
 * Root element that hosts the other elements: it draws through a single TENMRootSight, cannot be
 * selected, and clone returns null.
 */
package daltevex.intcpu.enm.simulator1;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TENMRootElement extends TElementBase
{
    public TENMRootElement(SimInfoCLASS simInfo, TElementBase _parent)
    {
        super(simInfo,_parent);
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return null;
    }

    protected void fillSightVector()
    {
        addSight(new TENMRootSight(this));
    }

    public boolean isSelectable()
    {
        return false;
    }
}
