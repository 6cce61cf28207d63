/*
 * Digital readout for the frequency meter: shows the value with an Hz unit, or N/A when it is zero
 * or negative.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;

public class FrequencyMeterSight extends DigitalMeter {
  
  public FrequencyMeterSight(TElementBase _element) {
    super(_element,"");
    unit = ((Resources)SimInfo).getResource("Hz");
  }
  
  public String processValue(double value) {
    return(
      value > 0 ? ""+value : ((Resources)SimInfo).getResource("N/A")
    );
  }
  
}
