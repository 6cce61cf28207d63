/*
 * Keeps its own copy of a set of wavelengths and answers count, lookup and extreme-value queries
 * over it.
 */
package daltevex.intcpu.lnc.library;

public class WLBand
{

  public double[] waveLength;

  public WLBand(double[] in_waveLength)
  {
    waveLength = new double[in_waveLength.length];
    for (int i = 0; i < in_waveLength.length; i++)
      waveLength[i] = in_waveLength[i];
  }

  public int getAmount()
  {
    return waveLength.length;
  }

  public double getMax()
  {
    double max;
    // Linear scan seeded with the first entry; on an empty band this throws
    // ArrayIndexOutOfBoundsException, as getMin does.
    max = waveLength[0];
    for (int i = 1; i < waveLength.length; i++)
      if (waveLength[i] > max)
        max = waveLength[i];
    return max;
  }

  public double getMin()
  {
    double min;
    min = waveLength[0];
    for (int i = 1; i < waveLength.length; i++)
      if (waveLength[i] < min)
        min = waveLength[i];
    return min;
  }

  public double getWaveLength(int i)
  {
    return waveLength[i];
  }
}
