/*
 * A Bar whose updateValueLabel override does nothing, so calls to it leave the value label
 * unchanged.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;

public class EnergyBar extends Bar {
  public EnergyBar(SimInfoCLASS simInfo, String uniqueName) {
    super(simInfo, uniqueName);
  }

  protected void updateValueLabel() {
    /* do nothing */
  }
}
