/*
 * Element that cannot be selected or deleted. It holds a text value, initially "none", and an
 * image file name for its TIgMeterDisplaySight. updateData replaces the text and flags sight 0 for
 * redraw.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class TIgMeterDisplay extends TElementBase
{

    String fileName;
    String m_value;

    public TIgMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent, String _fileName)
    {
        super(SimInfo, _parent);
        m_value = "none";
        fileName = _fileName;
    }

    protected void fillSightVector()
    {
        addSight(new TIgMeterDisplaySight(this));
    }

    public boolean isDeletable()
    {
        return false;
    }

    public boolean isSelectable()
    {
        return false;
    }

    public void remove()
    {
        // Goes straight to the base destroy.
        super.destroy();
    }

    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();
        ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }

    public void updateData(String _value)
    {
        m_value = _value;
        ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
    }
}
