/*
 * Abstract base for wave emitters held by a WaveTank. Subclasses supply a point influence, a wave
 * function and a way to add their pattern into a shared pixel array. The tank sums these over all
 * its sources.
 */
package daltevex.intcpu.engine.waves;

public abstract class WaveSource extends PhysicalObject {
  protected int virtuality = 0;
  
  protected static final byte maxMask = (byte) 127;
  
  public WaveSource() {
  }
  
  public abstract void addWavePattern(int[] matr, double dt);

  /*
   * The media of the tank, in which this source is located, not set insertion media
   */
  protected double getVelocity() {
    // The cast means a source must sit in a WaveTank scheme. The speed comes from that tank's
    // current media.
    return ((WaveTank) scheme).getMedia().getWaveVelocity();
  }
  
  public abstract double influence(double x, double y, double dt);
  
  /**
   * Runs the setup hook, empty by default, once the containing scheme has been initialised.
   */
  public void actionAfterInitOfScheme() {
    setup();
  }
  
  public abstract double waveFunction(double dt);

  public String propToString() {
    return (new StringBuffer().append(super.propToString())).append(" virt = ").append(virtuality).toString();
  }

  public void setup() {
  }
}
