/*
 * Root element for the freezing simulator. It carries a single root sight and reports itself as
 * not selectable; copies are made from a simulator parent.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

public class TSimFreezRootElement extends TElementBase {
  public TSimFreezRootElement(SimInfoCLASS _simInfo) {
    super(_simInfo, null);
  }

  public TSimFreezRootElement(TSimulatorBase _parent) {
    super(_parent);
  }

  public TElementBase clone(TElementBase _elParent) {
    return null;
  }

  /**
   * Builds a fresh root attached to the given simulator rather than copying this element's state.
   */
  public TElementBase clone(TSimulatorBase _simParent) {
    return new TSimFreezRootElement(_simParent);
  }

  protected void fillSightVector() {
    ((TElementBase) this).addSight(new TSimFreezRootSight(this));
  }

  public boolean isSelectable() {
    return false;
  }
}
