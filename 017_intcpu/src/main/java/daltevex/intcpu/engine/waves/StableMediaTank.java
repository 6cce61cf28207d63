package daltevex.intcpu.engine.waves;

/**
 * This class represents sound-wave tank. For example a room is a part of 
 * StableMediaTank. Usually constant media-properties have such a tank.
 * It does not support anything new that has defined in parent WaveTank, but
 * we can build more specific derivate from this class, that calculates
 * values instead of reading them using media property.
 *
 */
public abstract class StableMediaTank extends WaveTank {
  /**
   * Passes the dimensions unchanged to WaveTank.
   */
  public StableMediaTank(double width, double height) {
    super(width, height);
  }

}
