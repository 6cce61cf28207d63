/*
 * An element holding a display picture name and a text value, drawn by a TIgMeterDisplaySight.
 * Users can neither delete nor select it; updateData replaces the text and flags sight 0 for
 * redraw.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class TIgMeterDisplay extends TElementBase
{
  String fileName;
  /**
   * The "none" resource is shown until updateData is first called; the initializer runs after the
   * superclass constructor, so SimInfo is already set.
   */
  String m_value=((Resources)super.SimInfo).getResource("none");
  
  public TIgMeterDisplay(SimInfoCLASS SimInfo,String _fileName )
  { super(SimInfo,null); 
    fileName=_fileName;
  }
  
  public TIgMeterDisplay(SimInfoCLASS _simInfo, TElementBase _parent, String _fileName )
  { super(_simInfo, _parent);
    fileName=_fileName;
  }
  
  protected void fillSightVector()
  { addSight(new TIgMeterDisplaySight(this));
  }
  
  public boolean isDeletable()
  { return false;
  }

  public boolean isSelectable()
  { return false;
  }

  public void remove()
  { super.destroy();
  }

  public void rfPropertiesChanged()
  { super.rfPropertiesChanged();
    ((GEGraphObjectBase)getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }
  
  public void updateData(String _value)
  {
    m_value=_value;
    ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
  }
}
