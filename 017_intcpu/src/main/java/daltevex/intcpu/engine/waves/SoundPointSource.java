package daltevex.intcpu.engine.waves;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Linear;
import daltevex.intcpu.math.Shift;
import daltevex.intcpu.util.Utilites;

/**
 * This class is one of the most important property of the engine.
 * Using it you can simulate dynamics of sound-waves.
 * SoundSmartRoom uses this source.
 *
 */
public class SoundPointSource extends SoundSource {
  /**
   *
   * This class represents the wave used by this source.
   * Some real waves (like sound waves in a room) are spent according to a radius.
   * This class multiplies the wave function by a function of distance.
   */
  class DistanceReducedSignal implements Function {
    Function time;
    Function dist;

    /**
     * Constructor of the class.
     * @param time function of time
     * @param dist function of deistance
     */
    public DistanceReducedSignal(Function time, Function dist) {
      this.time = time;
      this.dist = dist;
    }

    public double f(double arg) {
    double r = dist.f(arg);
    // Amplitude stays full inside the radius and then falls as radius / r, e.g. r = 6 gives half
    // the amplitude.
    return waveFunction.f(time.f(arg))*(r>radius ? radius/r : 1);
  }

  }

  protected static final double radius= Constants.radiusOfSoundPointSource;

  /**Coordinates of this source*/
  public double x, y;

  /**
   * Standard constructor of the class.
   * @param x coordinate
   * @param y coordinate
   * @param waveFunction main wave function.
   */
  public SoundPointSource(double x, double y, Function waveFunction) {
    super(waveFunction);

    this.x= x;
    this.y= y;
  }

  /**
   * This method is used internaly for adding current value of this sound-wave
   * to the specfied image and time.
   * @param image data (see PhysicalObject.addWavePattern)
   * @param time time of calculation
   */
  public void addWavePattern(int[] image, double time) {
    double velocity= ((WaveTank)scheme).getMedia().getWaveVelocity();
    int width= (int)((WaveTank)scheme).getWidth();
    int height= (int)((WaveTank)scheme).getHeight();
    int line= 0;
    // The source position is rounded to a cell so that all distances are computed in whole cells.
    int x0= Utilites.round(x), y0= Utilites.round(y);

    // The image is row-major, and line holds the offset of row yy, i.e. yy * width.
    for (int yy= 0; yy < height; ++yy, line+= width) {
      int deltaY2= yy - y0;
      deltaY2*= deltaY2;

      for (int xx= 0; xx < width; ++xx) {
        int deltaX= xx -x0;
        double distance= Math.sqrt(deltaX*deltaX +deltaY2);
        double factor= distance>radius ? radius/distance : 1;

        int i= xx +line;
        // The sum is truncated to int on each addition, so small contributions below one unit are
        // lost.
        image[i]= (int)(image[i] +factor*waveFunction.f(time -distance/velocity));
      }
    }
  }

  /**
   * Virtual sources is a very important way for explaining reflectivity on the
   * walls of SoundSmartRoom.
   * See SoundSource.createVirtualSources(int).
   * @param activeWall wall, that is active, for example, this source goes through it.
   * All reflecting of virtual sources is tied with this wall.
   * @see SoundSource#createVirtualSources(int)
   */
  public void createVirtualSources(int activeWall) {
    // Recursion stops at the maximum virtuality, which bounds how many reflected copies are made.
    if (virtuality == Constants.soundMaxVirtuality)
      return;

    SoundSmartRoom ssr= (SoundSmartRoom)scheme;
    for (int i= 0; i < 4; ++i) {
      double reflectionFactor= ssr.getReflectivity(i);
      // Reflecting back across the wall a source was itself mirrored from would undo the mirror,
      // so that wall is skipped. Walls below 0.01 reflectivity are also skipped.
      if (i != activeWall && !(reflectionFactor < 0.01)) {
        Line wallLine= ssr.getWallSegment(i).getLine();

        DoubleVector sym= wallLine.symmetrical(x, y);
        // The mirrored copy carries the wave scaled by the wall reflectivity, so the amplitude
        // multiplies along each reflection chain.
        SoundPointSource virtualSource= new SoundPointSource(sym.x, sym.y, new Linear(waveFunction, reflectionFactor, 0));
        scheme.add(virtualSource);

        // Virtuality is set before recursing so the depth check in the child sees the right level.
        virtualSource.virtuality= virtuality+1;
        virtualSource.createVirtualSources(i);
      }
    }
  }

  /**
   * See description of the class DistanceReducedSignal.
   * @param t function of time
   * @param r function of distance
   * @return the wave function reduced by the distance.
   */
  public Function getDistanceReducedSignal(Function t, Function r) {
    return new DistanceReducedSignal(t, r);
  }

  /**
   * It is the most important method. Returns function of influence of this source.
   * Because sound wave spends according to the distance, the function has two
   * meaning arguments: x, y of a point.
   * @param xx coordinate of a point
   * @param yy coordinate of a point
   * @return function of influence of this source (it is function of time).
   */
  public Function influence(double xx, double yy) {
    double velocity= ((WaveTank)scheme).getMedia().getWaveVelocity();
    double distance= Utilites.distance(x, y, xx, yy);

    // Uses the same falloff rule as addWavePattern: full amplitude within the radius, radius /
    // distance beyond it.
    double factor= distance<radius ? 1 : radius/distance;
    return new Linear(new Shift(waveFunction, -distance/velocity), factor, 0);
  }

  /**
   * This method paints a circle in current position of the source. Radius of the circle
   * is small constant.
   * @param g graphics context
   */
  public void paint(Graphics g) {
    g.setColor(virtuality == 0 ? Color.red : Color.yellow);
    g.fillOval((int)x -2, (int)y -2, 4, 4);
  }

  public void translate(double dx, double dy) {
    x+= dx;
    y+= dy;
  }
}
