/*
 * Diffraction source at a baffle edge, fed by a point source, whose amplitude falloff counts the
 * path already travelled from that source.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.DoubleVector;

public class PointDifSource extends DiffractionSource {
  public PointDifSource(PointSource sr, Baffle inBaffle, boolean isFirst) {
    super(sr, inBaffle, isFirst);
  }
  public double distribution(double xx, double yy) {
    // distanceToSource is added so the falloff continues from the original source; with radius 5,
    // a 10 distance from the edge and 10 already travelled gives 5/20 = 0.25.
    double s = Math.sqrt((xx - x) * (xx - x) + (yy - y) * (yy - y)) +
                 distanceToSource;
    if( s < radius )   return 1.0;
    else               return radius / s;
  }
  protected DoubleVector getAssociatedSourcePos(PeriodicWaveSource sources) {
    // Callers must pass a PointSource; any other type fails the cast.
    PointSource s = (PointSource)sources;
    return new DoubleVector(s.x, s.y);
  }
}
