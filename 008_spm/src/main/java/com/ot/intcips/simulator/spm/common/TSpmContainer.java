/*
 * An abstract selectable, non-deletable element that tracks whether it is running through
 * simulator mode changes. It also holds an optional link to an ultrascope, which is reset together
 * with the container. Subclasses define reset.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;

public abstract class TSpmContainer extends TSpmDataSpeakerElement {
  protected boolean isRunned = false;
  protected TSpmUltrascope m_ultrascope = null;

  public TSpmContainer(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent);
  }
	
  public TSpmUltrascope getUltrascope() {
    return m_ultrascope;
  }
	
  public boolean isDeletable() {
    return false;
  }
	
  public boolean isSelectable() {
    return true;
  }
	
  public abstract void reset();
	
  /**
   * Mode 1 sets running. Mode 0 clears running and resets both the container and any ultrascope.
   * Mode 2 clears running without a reset. Other modes leave the flag alone. Every call requests a
   * redraw.
   */
  public void rfChangeMode(int currentMode) {
    super.rfChangeMode(currentMode);
    if (currentMode==1) {
      isRunned = true;
    }
    // mode 0 resets the container and its ultrascope
    if (currentMode==0) {
      isRunned = false;
      reset();
      if(m_ultrascope != null) {
        m_ultrascope.reset();
      }
    }
    if (currentMode==2) {
      isRunned = false;
    }
    ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
  }
  
  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
  }
	
  public void setUltrascope(TSpmUltrascope _us) {
    m_ultrascope = _us;
  }
  
  public void stopElement() {
    isRunned = false;
  }
	
  public boolean isRunned() {
    return isRunned;
  }
}
