/*
 * Traces rays across one straight boundary line. getCrossPoint solves where the ray meets the
 * segment. calculateTrace appends that hit to the ray's path and replaces the ray's next target
 * point according to the segment's type pair. getCrossDistance returns the distance to the hit so
 * a caller can compare boundaries. Endpoints are held relative to the inherited refPoint; ray
 * positions are shifted into that frame and crossing points shifted back. A ray's direction is a
 * target point it heads toward from its last path point, so every branch writes a new target point
 * rather than a vector.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

import daltevex.intcpu.math.DoubleVector;

public abstract class LineBoundSegment extends BoundSegment
{
  /**
   * Endpoint coordinates relative to refPoint; ray positions are shifted by refPoint before being
   * compared with them.
   */
  public int xBegin;
  public int yBegin;
  public int xEnd;
  public int yEnd;
  /**
   * calculateTrace acts only when both codes are equal; a mixed pair makes it return false.
   */
  public int type1;
  public int type2;
  /**
   * When true, a refracted ray also records a partial reflection segment in xReflect/yReflect.
   */
  public boolean showReflection = true;

  public LineBoundSegment(int x, int y)
  {
    super(x,y);
  }

  /**
   * Returns false with the ray untouched when it misses the segment. Otherwise it appends the
   * crossing point and sets the next target point. The incoming vector (ax, ay) is the old target
   * minus the last path point, and is taken before the path grows.
   */
  public boolean calculateTrace(Ray ray)
  {
    double x1 = ((Integer)ray.x.lastElement()).doubleValue();
    double y1 = ((Integer)ray.y.lastElement()).doubleValue();
    double ax = ray.xCurDirection - x1;
    double ay = ray.yCurDirection - y1;
    Point crossPoint = new Point(0,0);
    Integer side = new Integer(0);
    if ((getCrossPoint(ray,crossPoint,side)) == false) return false;

    ray.x.addElement(new Integer(crossPoint.x));
    ray.y.addElement(new Integer(crossPoint.y));

    // Each branch rotates the incoming vector by this segment angle (plus a quarter turn for
    // reflection), works on its components, then rotates back by the opposite angle.
    double baseAngle = Rotator.getAngle(yBegin-yEnd,xBegin-xEnd);

    // 0 = absorption, 1 = refraction, -1 = reflection
    if (type1 == 0 && type2 == 0)
    {
      // Absorption sets the target point to (0,0) and records no back or reflect segments.
      ray.xCurDirection = 0;
      ray.yCurDirection = 0;
      return true;
    }
    else if (type1 == 1 && type2 == 1)
    {
      double transAngle = -baseAngle;
      DoubleVector inAngle = new DoubleVector(ax,ay);
      ExtMath.rotate(inAngle,transAngle);
      // alfa serves as the angle of incidence in the index ratio below. signX and signY keep its
      // quadrant at magnitude 100 for building the outgoing vector.
      double alfa = Rotator.getAngle(inAngle.x,inAngle.y);
      double signX = 100*ExtMath.sign(inAngle.x);
      double signY = 100*ExtMath.sign(inAngle.y);
      int wlAmount = ray.band.getAmount();
      // A band holding other than exactly one wavelength, at level zero or below, is stopped here.
      // The index lookup below reads only wavelength 0.
      if (wlAmount != 1 && ray.getLevel() <= 0) // as absorber
      {
        ray.xCurDirection = 0;
        ray.yCurDirection = 0;
      }
      else
      {
        double waveLength = ray.band.getWaveLength(0);
        double index1,index2;
        // The sign of the rotated x component shows which side the ray arrives from, so the two
        // indices swap for the other side.
        if (inAngle.x > 0)
        {
          index1 = getRefIndex1(waveLength);
          index2 = getRefIndex2(waveLength);
        }
        else
        {
          index2 = getRefIndex1(waveLength);
          index1 = getRefIndex2(waveLength);
        }

        // Example: index1 1.0, index2 1.5 and alfa 30 degrees give sinBeta 0.75, beta about 48.6
        // degrees. At alfa 45 degrees sinBeta is about 1.06 and the branch below is taken.
        double sinBeta = (index2/index1)*Math.sin(alfa);
        if (Math.abs(sinBeta) > 1)  // full reflection
        {
          double trAngle = -baseAngle + Math.PI/2;
          DoubleVector inAng = new DoubleVector(ax,ay);
          ExtMath.rotate(inAng,trAngle);
          DoubleVector outAng = new DoubleVector(inAng.x,-inAng.y);
          ExtMath.rotate(outAng,-trAngle);
          // The reflected direction here is a scaled vector (times 100), offset by crossPoint as
          // in the refraction branch.
          ray.xCurDirection = (int)(outAng.x*100) + crossPoint.x;
          ray.yCurDirection = (int)(outAng.y*100) + crossPoint.y;

          return true;
        }
        double beta = Math.asin(sinBeta);
        // x is ±100 and y is ±100·|tan beta| with the incoming signs, so the vector leaves at
        // angle beta. For beta 48.6 degrees that is (100, 113) before rotating back.
        DoubleVector outAngle = new DoubleVector(signX,signY*Math.abs(Math.tan(beta)));
        ExtMath.rotate(outAngle,-transAngle);
        ray.xCurDirection = (int)outAngle.x + crossPoint.x;
        ray.yCurDirection = (int)outAngle.y + crossPoint.y;
        // The back segment starts at the crossing point and points against the outgoing direction.
        ray.xBack.addElement(new Integer(crossPoint.x));
        ray.yBack.addElement(new Integer(crossPoint.y));
        ray.xBack.addElement(new Integer(crossPoint.x-(int)outAngle.x*100));
        ray.yBack.addElement(new Integer(crossPoint.y-(int)outAngle.y*100));
        if (showReflection)
        {
          double trAngle = -baseAngle + Math.PI/2;
          DoubleVector inAng = new DoubleVector(ax,ay);
          ExtMath.rotate(inAng,trAngle);
          DoubleVector outAng = new DoubleVector(inAng.x,-inAng.y);
          ExtMath.rotate(outAng,-trAngle);
          ray.xReflect.addElement(new Integer(crossPoint.x));
          ray.yReflect.addElement(new Integer(crossPoint.y));
          ray.xReflect.addElement(new Integer(crossPoint.x+(int)(outAng.x*100)));
          ray.yReflect.addElement(new Integer(crossPoint.y+(int)(outAng.y*100)));
        }
      }
      return true;
    }
    else if (type1 == -1 && type2 == -1)
    {
      // Negating y in the rotated frame mirrors the vector. Rotating back gives the reflected
      // direction at the incoming length, unscaled unlike the total reflection case.
      double trAngle = -baseAngle + Math.PI/2;
      DoubleVector inAngle = new DoubleVector(ax,ay);
      ExtMath.rotate(inAngle,trAngle);
      DoubleVector outAngle = new DoubleVector(inAngle.x,-inAngle.y);
      ExtMath.rotate(outAngle,-trAngle);
      ray.xCurDirection = (int)outAngle.x + crossPoint.x;
      ray.yCurDirection = (int)outAngle.y + crossPoint.y;
      ray.xBack.addElement(new Integer(crossPoint.x));
      ray.yBack.addElement(new Integer(crossPoint.y));
      ray.xBack.addElement(new Integer(crossPoint.x-(int)(outAngle.x*100)));
      ray.yBack.addElement(new Integer(crossPoint.y-(int)(outAngle.y*100)));
      return true;
    }
    return false;
  }

  /**
   * Variant on integer Points: vectors are truncated before rotation, and absorption still records
   * a reflection segment. Total reflection stops the ray instead of mirroring it. Refraction
   * always records a reflect segment, and the reflect branch adds no back segment.
   */
  public boolean calculateTraceOld(Ray ray)
  {
    double x1 = ((Integer)ray.x.lastElement()).doubleValue();
    double y1 = ((Integer)ray.y.lastElement()).doubleValue();
    double ax = ray.xCurDirection - x1;
    double ay = ray.yCurDirection - y1;
    Point crossPoint = new Point(0,0);
    Integer side = new Integer(0);
    if ((getCrossPoint(ray,crossPoint,side)) == false) return false;

    ray.x.addElement(new Integer(crossPoint.x));
    ray.y.addElement(new Integer(crossPoint.y));


    double baseAngle = Rotator.getAngle(yBegin-yEnd,xBegin-xEnd);

    if (type1 == 0 && type2 == 0)
    {
      ray.xCurDirection = 0;
      ray.yCurDirection = 0;
      double trAngle = -baseAngle + Math.PI/2;
      // (int)ax truncates before the factor 10 is applied, so the reflected vector is ten times
      // the integer incoming vector.
      Point inAng = new Point((int)ax*10,(int)ay*10);
      ExtMath.rotate(inAng,trAngle);
      Point outAng = new Point(inAng.x,-inAng.y);
      ExtMath.rotate(outAng,-trAngle);
      ray.xReflect.addElement(new Integer(crossPoint.x));
      ray.yReflect.addElement(new Integer(crossPoint.y));
      ray.xReflect.addElement(new Integer(crossPoint.x+outAng.x));
      ray.yReflect.addElement(new Integer(crossPoint.y+outAng.y));
      return true;
    }
    else if (type1 == 1 && type2 == 1)
    {
      double transAngle = -baseAngle;
      Point inAngle = new Point((int)ax,(int)ay);
      ExtMath.rotate(inAngle,transAngle);
      double alfa = Rotator.getAngle(inAngle.x,inAngle.y);
      double signX = 100*ExtMath.sign(inAngle.x);
      double signY = 100*ExtMath.sign(inAngle.y);
      int wlAmount = ray.band.getAmount();
      if (wlAmount != 1 && ray.getLevel() <= 0) // as absorber
      {
        ray.xCurDirection = 0;
        ray.yCurDirection = 0;
      }
      else
      {
        double waveLength = ray.band.getWaveLength(0);
        double index1,index2;
        if (inAngle.x > 0)
        {
          index1 = getRefIndex1(waveLength);
          index2 = getRefIndex2(waveLength);
        }
        else
        {
          index2 = getRefIndex1(waveLength);
          index1 = getRefIndex2(waveLength);
        }
        double sinBeta = (index2/index1)*Math.sin(alfa);
        if (Math.abs(sinBeta) > 1)  // full reflection
        {
          ray.xCurDirection = 0;
          ray.yCurDirection = 0;
          return true;
        }
        double beta = Math.asin(sinBeta);
        Point outAngle = new Point((int)signX,(int)(signY*Math.abs(Math.tan(beta))));
        ExtMath.rotate(outAngle,-transAngle);
        ray.xCurDirection = outAngle.x + crossPoint.x;
        ray.yCurDirection = outAngle.y + crossPoint.y;
        ray.xBack.addElement(new Integer(crossPoint.x));
        ray.yBack.addElement(new Integer(crossPoint.y));
        ray.xBack.addElement(new Integer(crossPoint.x-outAngle.x));
        ray.yBack.addElement(new Integer(crossPoint.y-outAngle.y));
        double trAngle = -baseAngle + Math.PI/2;
        Point inAng = new Point((int)ax*10,(int)ay*10);
        ExtMath.rotate(inAng,trAngle);
        Point outAng = new Point(inAng.x,-inAng.y);
        ExtMath.rotate(outAng,-trAngle);
        ray.xReflect.addElement(new Integer(crossPoint.x));
        ray.yReflect.addElement(new Integer(crossPoint.y));
        ray.xReflect.addElement(new Integer(crossPoint.x+outAng.x));
        ray.yReflect.addElement(new Integer(crossPoint.y+outAng.y));
      }
      return true;
    }
    else if (type1 == -1 && type2 == -1)
    {
      double trAngle = -baseAngle + Math.PI/2;
      Point inAngle = new Point((int)ax*10,(int)ay*10);
      ExtMath.rotate(inAngle,trAngle);
      Point outAngle = new Point(inAngle.x,-inAngle.y);
      ExtMath.rotate(outAngle,-trAngle);
      ray.xCurDirection = outAngle.x + crossPoint.x;
      ray.yCurDirection = outAngle.y + crossPoint.y;
      return true;
    }
    return false;
  }

  /**
   * Returns ConstStorage.cInfinity when there is no usable hit. Solves last + k1·a = begin + k2·b.
   * det 0 means parallel lines, k1 ≥ 0 keeps hits ahead of the ray, and 0 < k2 ≤ 1 keeps them on
   * the segment with the begin point excluded.
   */
  public int getCrossDistance(Ray ray)
  {
    double x1 = ((Integer)ray.x.lastElement()).doubleValue() - refPoint.x;
    double y1 = ((Integer)ray.y.lastElement()).doubleValue() - refPoint.y;
    // x1 plus refPoint.x is the last path point, so ax is just target minus last point.
    double ax = (double)ray.xCurDirection - x1 - (double)refPoint.x;
    double ay = (double)ray.yCurDirection - y1 - (double)refPoint.y;
    double x2 = xBegin;
    double y2 = yBegin;
    double bx = xEnd - xBegin;
    double by = yEnd - yBegin;

    double det = -ax*by + ay*bx;

    double k1,k2;

    if (det == 0) return ConstStorage.cInfinity;

    // Example: last point (0,0), a (10,0), segment (5,-5) to (5,5) and refPoint (0,0) give det
    // -100, k1 0.5 and k2 0.5. The hit is (5,0) and dist is 5.
    k1 = (-(x2-x1)*by + (y2-y1)*bx)/det;
    k2 = ((y2-y1)*ax - (x2-x1)*ay)/det;

    if (k2 <= 0 || k2 > 1 || k1 < 0) return ConstStorage.cInfinity;

    int dist = (int)Math.sqrt(ax*k1*ax*k1 + ay*k1*ay*k1);

    // Hits within 2 units count as none, so a ray that has just left this segment is not caught by
    // it again at once.
    return (dist > 2)?dist:ConstStorage.cInfinity;
  }

  /**
   * Same intersection as getCrossDistance but without the 2-unit cutoff. The hit is written into
   * crossPoint in absolute coordinates, and crossPoint is left unchanged on a miss. Null arguments
   * throw IllegalArgumentException.
   */
  public boolean getCrossPoint(Ray ray, Point crossPoint, Integer side)
  {
    if (crossPoint == null) throw new IllegalArgumentException("The point is null");
    if (side == null) throw new IllegalArgumentException("The side is null");

    double x1 = ((Integer)ray.x.lastElement()).doubleValue() - refPoint.x;
    double y1 = ((Integer)ray.y.lastElement()).doubleValue() - refPoint.y;
    double ax = (double)ray.xCurDirection - x1 - (double)refPoint.x;
    double ay = (double)ray.yCurDirection - y1 - (double)refPoint.y;

    double x2 = xBegin;
    double y2 = yBegin;
    double bx = xEnd - xBegin;
    double by = yEnd - yBegin;

    double det = -ax*by + ay*bx;

    double k1, k2;

    if (det == 0) return false;

    k1 = (-(x2-x1)*by + (y2-y1)*bx)/det;
    k2 = ((y2-y1)*ax - (x2-x1)*ay)/det;

    if (k2 <= 0 || k2 > 1 || k1 < 0) return false;

    // The relative hit is truncated before refPoint is added back, so crossing points have integer
    // coordinates.
    crossPoint.x = (int)(x1 + (k1*ax)) + refPoint.x;
    crossPoint.y = (int)(y1 + (k1*ay)) + refPoint.y;

    return true;
  }

  /**
   * Refractive index on each side at the given wavelength; calculateTrace swaps the two by arrival
   * side.
   */
  public abstract double getRefIndex1(double wavelength);
  public abstract double getRefIndex2(double wavelength);

  public void setModel(Model model)
  {
    this.model = model;
  }

  public void showReflection(boolean show)
  {
    showReflection = show;
  }
}
