/*
 * Concrete energy-bars element: clone builds a fresh element under the given parent instead of
 * copying state, and its only sight is an EnergyBarsSight.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class EnergyBarsElement extends EnergyBarsElementBase {
  public EnergyBarsElement(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
  }

  public TElementBase clone(TElementBase parent) {
    return new EnergyBarsElement(SimInfo, parent);
  }

  public void fillSightVector() {
    addSight(new EnergyBarsSight(this));
  }
}
