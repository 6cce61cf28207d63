/*
 * Shows a sound level on a digital meter, with the unit looked up as the "dB" resource and each
 * value printed as plain double text.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.TElementBase;

public class SoundLevelMeterSight extends DigitalMeter {
  public SoundLevelMeterSight(TElementBase parent) {
    super(parent, "");
    unit = SimInfo.getResource("dB");
  }
  public String processValue(double v) {
    return v+"";
  }
}
