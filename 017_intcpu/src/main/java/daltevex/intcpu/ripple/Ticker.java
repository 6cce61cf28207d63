/*
 * Thread that moves value[0] toward maxValue every 200 ms and never stops. Callers read the
 * changes through the shared array.
 */
package daltevex.intcpu.ripple;

import daltevex.intcpu.util.Timer;

public class Ticker extends Thread {
  protected double[] value;
  protected double maxValue;

  public Ticker(double[] value, double maxValue) {
    super();
    if (value != null) {
      this.value = value;
      this.maxValue = maxValue;
    }
    else {
      throw new IllegalArgumentException("Value is null");
    }
  }

  public void run() {
    Timer timer = new Timer();
    // The starting gap stays fixed. If value[0] starts at 0 and maxValue is 10, value[0] is 5 when
    // the timer reads 3000.
    double factor = maxValue - value[0];
    while (true) {
      value[0] = maxValue - factor / (1.0 + timer.getTime() / 3000.0);
      try {
        Thread.sleep(200);
      }
      catch (InterruptedException ie) {
      }
    }
  }
}
