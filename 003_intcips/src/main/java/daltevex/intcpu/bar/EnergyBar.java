/*
 * Builds a bar from simulator info and a name; its value-label update does nothing.
 */
package daltevex.intcpu.bar;

import daltevex.intcpu.cs.SimInfoCLASS;

public class EnergyBar extends HorizontalBar {
  public EnergyBar(SimInfoCLASS simInfo, String uniqueName) {
    super(simInfo, uniqueName);
  }

  protected void updateValueLabel() {
  }
}
