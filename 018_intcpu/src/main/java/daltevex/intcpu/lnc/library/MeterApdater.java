/*
 * Thread that advances a progress meter along 100·(1 − e^(−0.05·i)), one step each 100 ms for 1000
 * steps. Step 20 shows 63 and step 60 shows 95; interrupts are ignored.
 */
package daltevex.intcpu.lnc.library;

import jclass.bwt.JCProgressMeter;

public class MeterApdater extends Thread
{
  private JCProgressMeter meter;

  public MeterApdater (JCProgressMeter meter)
  {
    this.meter = meter;
  }

  public void run()
  {
    double rate = 0.05;
    for (int i=0; i<1000;i++)
    {
      try
      {
        Thread.sleep(100);
      }
      catch (InterruptedException e) {}
      meter.setValue((int)(100-100*Math.exp(-rate*i)));
    }
  }
}
