/*
 * A mutable 2-D segment from (x1,y1) to (x2,y2), offering angle, distance and intersection tests
 * built on Line and DoubleVector. The rotate, swap and translate methods change the public fields
 * in place.
 */
package daltevex.intcpu.math;

// ////////////////////////////////////////////
// Segment section
// ////////////////////////////////////////////

public class Segment
{
  public Segment(double x1, double y1, double x2, double y2)
  {
    this.x1 = x1;
    this.x2 = x2;
    this.y1 = y1;
    this.y2 = y2;
  }

  public Segment(double x, double y, DoubleVector dir)
  {
    this.x1 = x;
    this.y1 = y;
    this.x2 = x + dir.x;
    this.y2 = y + dir.y;
  }

  public Segment(DoubleVector begin, DoubleVector end)
  {
    this.x1 = begin.x;
    this.y1 = begin.y;
    this.x2 = end.x;
    this.y2 = end.y;
  }

  public Object clone()
  {
    return new Segment(x1, y1, x2, y2);
  }

  public double cos(Segment s)
  {
    double dx = x2 - x1;
    double dy = y2 - y1;
    double sdx = s.x2 - s.x1;
    double sdy = s.y2 - s.y1;

    // Cosine of the angle between the two direction vectors, found as their dot product over the
    // product of the lengths. A zero-length segment makes this 0/0, which gives NaN.
    return (dx * sdx + dy * sdy) / (this.length() * s.length());
  }

  public double distance(double x, double y)
  {
    Line segLine = this.getLine();
    Line per1 = segLine.perpendicular(x1, y1);
    Line per2 = segLine.perpendicular(x2, y2);

    // Opposite signs mean the point lies between the perpendiculars through the two endpoints, so
    // the nearest spot is inside the segment. Otherwise the nearer endpoint gives the distance.
    if (per1.valueIn(x, y) * per2.valueIn(x, y) < 0)
      return segLine.distance(x, y);

    return Math.min(Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1)),
        Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2)));
  }

  /**
   *  Return segment presented by direction vector
   */
  public DoubleVector getDoubleVector()
  {
    return new DoubleVector(x2 - x1, y2 - y1);
  }

  public Line getLine()
  {
    return new Line(this);
  }

  public DoubleVector getOutsidePoint(boolean atLeft)
  {
    DoubleVector dv = this.getDoubleVector();

    // The result sits beside the midpoint, as far from it as the segment is long. For example,
    // (0,0)-(2,0) gives a point 2 away from (1,0).
    dv.rotate(atLeft ? (Math.PI / 2) : (-Math.PI / 2));
    dv.sum((x1 + x2) / 2, (y1 + y2) / 2);
    return dv;
  }

  public boolean intersect(Segment segment, DoubleVector inter)
  {
    Line segmentLine;

    if (inter == null)
      throw new IllegalArgumentException("DoubleVector is null");

    Line line = new Line(this);

    if (line.intersect(segment, inter))
    {
      segmentLine = new Line(segment);

      // The test is strict, so an endpoint of this segment lying exactly on the other segment's
      // line gives false.
      if (segmentLine.valueIn(x1, y1) * segmentLine.valueIn(x2, y2) < 0)
        return true;
    }

    return false;
  }

  public double length()
  {
    return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
  }

  public void rotate(double angle)
  {
    DoubleVector temp;

    // Each endpoint is rotated as a position vector, so the turn is about the origin, not the
    // midpoint.
    temp = new DoubleVector(x1, y1);
    temp.rotate(angle);

    x1 = temp.x;
    y1 = temp.y;

    temp = new DoubleVector(x2, y2);
    temp.rotate(angle);

    x2 = temp.x;
    y2 = temp.y;
  }

  public void swap()
  {
    double tmpX = x2;
    double tmpY = y2;

    x2 = x1;
    y2 = y1;

    x1 = tmpX;
    y1 = tmpY;
  }

  public String toString()
  {
    return new String("(" + (int) x1 + " " + (int) y1 + ", " + (int) x2 + " "
        + (int) y2 + ")");
  }

  public void translate(double shiftX, double shiftY)
  {
    x1 += shiftX;
    x2 += shiftX;
    y1 += shiftY;
    y2 += shiftY;
  }

  /***************************************************************************
   * Data
   **************************************************************************/

  public double x1;
  public double y1;
  public double x2;
  public double y2;
}
