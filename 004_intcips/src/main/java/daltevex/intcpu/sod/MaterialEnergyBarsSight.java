/*
 * Material variant of the energy-bars sight. It is opaque and captioned by three localized labels:
 * rate of energy input, rate of energy output and rate of energy change in the system.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyBarsSight;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;

public class MaterialEnergyBarsSight extends EnergyBarsSight {

  public MaterialEnergyBarsSight(TElementBase _Host) {
    super(_Host);
    isTransparent = false;
  }

  /**
   * The label order is input, output, then change. Each label uses the area title font with black
   * and white colors and starts with a false flag.
   */
  protected TextLabel[] createLabels() {
    TextLabel[] labels = {
        new TextLabel(SimInfo, SimInfo.getResource("Rate_of_Energy_Input_1"),
                      areaTitleFont, 0, Color.black, Color.white,
                      false),
        new TextLabel(SimInfo, SimInfo.getResource("Rate_of_Energy_Output_2"),
                      areaTitleFont, 0, Color.black, Color.white,
                      false),
        new TextLabel(SimInfo,
                      SimInfo.getResource("Rate_of_Energy_Changes_in_System_3"),
                      areaTitleFont,
                      0, Color.black, Color.white, false)
    };
    // Every label is switched to transparent after it is constructed.
    for (int i = 0; i < labels.length; i++) {
      labels[i].setTransparent(true);
    }
    return labels;
  }
}
