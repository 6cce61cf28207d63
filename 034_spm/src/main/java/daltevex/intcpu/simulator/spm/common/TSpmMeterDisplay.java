/*
 * Holds the last text sent by a container meter. updateData stores it and flags sight 0 for
 * redraw, and the display sight reads m_value when it draws. The element can be selected but not
 * deleted.
 */
package daltevex.intcpu.simulator.spm.common;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class TSpmMeterDisplay extends TElementBase
{
  /**
   * Text shown before the first update, taken from the "N/A" resource.
   */
  protected String m_value = ((Resources)super.SimInfo).getResource("N/A");

  public TSpmMeterDisplay(SimInfoCLASS SimInfo)
  {
    super(SimInfo, null);
  }
  public TSpmMeterDisplay(SimInfoCLASS _simInfo,TElementBase _parent)
  {
    super(_simInfo,_parent);
  }
  public boolean isDeletable()
  {
    return false;
  }
  public boolean isSelectable()
  {
    return true;
  }
  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    // Redraws the sight for the current sightMode, while updateData always uses sight 0.
    GEGraphObjectBase selfSight = (GEGraphObjectBase)getSight(super.SimInfo.simulator.sightMode);
    selfSight.setRedrawFlag(true);
  }

  public void updateData(String _value)
  {
    m_value = _value;
    GEGraphObjectBase o =
      (GEGraphObjectBase) getSight(0);
    o.setRedrawFlag(true);
  }
}
