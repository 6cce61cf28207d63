/*
 * Records time-stamped values, overwriting the latest value instead of appending when a sample
 * arrives with the same time as the last one.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.recoder.SerialValueRecoder;

public class Integrator extends SerialValueRecoder {
  public synchronized void addValue(double value,long time) {
    if(lastItemIndex < 0) {
      super.addValue(value,time);
    }
    else if(times[lastItemIndex] == time) {
      values[lastItemIndex] = value;
    }
    else {
      super.addValue(value,time);
    }
  }
}
