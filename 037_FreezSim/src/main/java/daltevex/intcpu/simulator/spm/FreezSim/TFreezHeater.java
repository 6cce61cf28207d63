/*
 * Heater for a TFreezContainer, offering heater, cooler and constant pictures through
 * TFreezHeaterSight; both constructors pass the same settings to TSpmHeater.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;

public class TFreezHeater extends TSpmHeater {

  public TFreezHeater(SimInfoCLASS SimInfo) {
    super(SimInfo,"Container", 150,1500,0.2);
  }

  public TFreezHeater(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent, "Container", 150,1500,0.2);
  }

  public TElementBase clone(TElementBase _elParent) { return new TFreezHeater(SimInfo, _elParent); }

  public void fillParentTypesVector() {
    // Only a TFreezContainer is accepted as the parent.
    addParentType("daltevex.intcpu.simulator.spm.FreezSim.TFreezContainer");
  }

  protected void fillSightVector() {
    // The three picture names are handed to the sight in this order.
    String[] s = new String[3];
    s[0] = "heater.gif";
    s[1] = "cooler.gif";
    s[2] = "constant.gif";
    addSight(new TFreezHeaterSight(this, s));
  }

}
