package daltevex.intcpu.math;

/**
 * Line in the form a*x + b*y + c = 0.
 */
public class Line
{

    public double a;
    public double b;
    public double c;

    public Line(double a, double b, double c)
    {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public Line(double x1, double y1, double x2, double y2)
    {
        // Two equal points would give a = b = 0, which is not a line.
        if(x1 == x2 && y1 == y2)
            throw new IllegalArgumentException("The begin and end of the Line is the same");

        double deltaX = x2 - x1;
        double deltaY = y2 - y1;

        // (a, b) is the normal, (-deltaY direction rotated) of the direction; for example
        // (0,0)-(1,0) gives a=0, b=-1, c=0, which is the line y=0.
        a = deltaY;
        b = -deltaX;
        c = deltaX * y1 - deltaY * x1;
    }

    public Line(DoubleVector p1, DoubleVector p2)
    {
        this(p1.x, p1.y, p2.x, p2.y);
    }

    public Line(Segment segment)
    {
        this(segment.x1, segment.y1, segment.x2, segment.y2);
    }

    /** Calculates the distance between straight line and the point (x,y)  */
    public final double distance(double x, double y)
    {
        // Requires a and b not both zero, or the result is NaN.
        return Math.abs(a*x + b*y + c)/Math.sqrt(a*a + b*b);
    }

    /** Returns the direction vector of the line
     */
    public final DoubleVector getDoubleVector()
    {
        return new DoubleVector(-b, a);
    }

    /** returns:
     *    true if the straight line intersects certain straight line
     *   false in otherwise (also for parallel or coincident lines)
     */
    public boolean intersect(Line line, DoubleVector point)
    {
        // Cross term near zero means the lines are parallel; the absolute 1e-5 tolerance depends
        // on the scale of the coefficients.
        if( Math.abs(b * line.a - line.b * a) < 1e-5)
            return false;

        double y = (line.c * a - c * line.a) / (b * line.a - line.b * a);

        double x;

        // Solves for x from whichever line has a usable a; the other line's a must then be
        // nonzero, because the lines are not parallel.
        if(Math.abs(a) > 1e-5)
            x = -(b * y + c)/a;
        else
            x = -(line.b * y + line.c)/line.a;

        // point is checked only after the parallel test, so a null point with parallel lines
        // returns false without an exception.
        if(point != null)
        {
            point.x = x;
            point.y = y;
        }else
            throw new IllegalArgumentException("The point is null");

        return true;

    }

    /**  Returns:
     *     true if straight line intersects certain line segment
     *     false in otherwise
     */
    public boolean intersect(Segment segment, DoubleVector point)
    {

        Line segLine = new Line(segment);

        if(point == null)
            throw new IllegalArgumentException("The point is null");

        if( !intersect(segLine, point))
            return false;

        // The endpoints have opposite signs or one lies on the line; the product <= 0 includes
        // touching at an endpoint.
        if(valueIn(segment.x1, segment.y1)*valueIn(segment.x2, segment.y2) <= 0)
            return true;
        else
            return false;

    }

    /**Negativate the line
     */
    public void negativate()
    {
        a = -a;
        b = -b;
        c = -c;
    }

    /**Returns the perpendicular line in a given point
     */
    public Line perpendicular(double originX, double originY)
    {
        // Direction (a, b) is the normal of this line, so the new line is perpendicular.
        return new Line(originX, originY, originX + a, originY + b);
    }


    /** Returns:
     * the point (x, y) itself when it lies on the straight line
     * The symmetrical of the point (x, y) with respect to the given line in otherwise
     *
     */
    public final DoubleVector symmetrical(double x, double y)
    {
        DoubleVector point = new DoubleVector(x, y);

        // Exact zero test; points only very close to the line are still reflected, which gives
        // nearly the same result.
        if(valueIn(x, y) == 0)
            return point;

        Line perpendicular = new Line(x, y, x + a, y + b);
        DoubleVector inter = new DoubleVector();
        intersect(perpendicular, inter);
        // Reflection: inter is the foot of the perpendicular, so the mirror point is 2*inter - p.
        point.x = 2*inter.x - x;
        point.y = 2*inter.y - y;
        return point;
    }


    /** Calculates the value of line function in the point (x,y)
     */
    public final double valueIn(double x, double y)
    {
        // Signed value: zero on the line, and its sign tells the side. negativate flips that sign.
        return a*x + b*y + c;
    }

    /** Calculates the value of line function in the point (x, y)
     */
    public final double valueIn(DoubleVector dv)
    {
        return a*dv.x + b*dv.y + c;
    }
}
