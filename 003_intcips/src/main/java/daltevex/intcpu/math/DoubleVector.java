package daltevex.intcpu.math;

/**
 * Mutable 2D vector with public fields; the mutating methods change this instance in place.
 */
public class DoubleVector
{

    public double x;
    public double y;

    public DoubleVector()
    {
        x = 0;
        y = 0;
    }

    public DoubleVector(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public DoubleVector(DoubleVector dv)
    {
        x = dv.x;
        y = dv.y;
    }

    /** Returns the length of the vector
     */
    public double abs()
    {
        return Math.sqrt(x*x + y*y);
    }

    /** Returns the angle between this and other vectors
     * between -PI and PI
     */
    public double angleWith(DoubleVector v)
    {
        // getAngle divides by abs(), so a zero vector on either side gives NaN.
        double thisAngle = getAngle();
        double vAngle = v.getAngle();

        double deltaAngle = vAngle - thisAngle;

        // The raw difference of two angles in [0, 2PI) lies in (-2PI, 2PI); one wrap of 2PI folds
        // it into [-PI, PI].
        if(deltaAngle > Math.PI)
            deltaAngle -= 2 * Math.PI;
        if(deltaAngle < -Math.PI)
            deltaAngle += 2 * Math.PI;
        return deltaAngle;
    }

    /** Returns the unsigned angle between this and other vectors
     */
    public double angleWithLessPI(DoubleVector v)
    {

        // The result is in [0, PI]; NaN if either vector has zero length.
        return Math.acos(cos(v));
    }

    /**Returns the clone of this object
     */
    public Object clone()
    {
        return new DoubleVector(x, y);
    }

    /**Returns the cos of the angle between this and another vectors
     */
    public double cos(DoubleVector dv)
    {
        // Rounding can push the ratio slightly past +-1, and acos would then return NaN, hence the
        // clamp. A zero-length vector still gives NaN, because NaN fails both comparisons.
        double cos = (x * dv.x + y * dv.y)/(abs() * dv.abs());
        if(cos > 1)
            cos = 1;
        else
            if(cos < -1)
                cos = -1;
        return cos;
    }

    /**Returns DoubleVector with the given length and angle
     */
    public static DoubleVector createPolarVector(double length ,double angle)
    {
        return new DoubleVector(length*Math.cos(angle), length*Math.sin(angle));
    }

    /**Substract the given coordinates from this vector
     */
    public void difference(double dx, double dy)
    {
        x -= dx;
        y -= dy;
    }

    /**Substract the given vector from this one
     */
    public void difference(DoubleVector dv)
    {
        x -= dv.x;
        y -= dv.y;
    }

    /**Returns the difference of two DoubleVectors
     */
    public static DoubleVector difference(DoubleVector v1, DoubleVector v2)
    {
        return new DoubleVector(v1.x - v2.x, v1.y - v2.y);
    }

    /**The equality of two vectors.
     */
    public boolean equals(DoubleVector dv)
    {
        // Overloads rather than overrides Object.equals, so collections and equals(Object) do not
        // use it. Exact double comparison is used.
        return (dv.x == x && dv.y == y);
    }

    /**Returns the angle of this vector.
     * between 0 and 2 PI
     */
    public double getAngle()
    {
        // acos gives [0, PI]; for y < 0 the angle is mirrored to reach (PI, 2PI). For example (0,
        // -1) gives 3PI/2.
        double angle = Math.acos(x/abs());
        return (y >= 0) ? angle : 2 * Math.PI - angle;
    }

    /**Multiply the vector with the scalar
     */
    public void multiply(double value)
    {
        x *= value;
        y *= value;
    }

    /**Normalize the vector
     */
    public void normalize()
    {
        // A zero vector makes x and y NaN.
        double abs = abs();
        x /= abs;
        y /= abs;
    }

    /**Rotate the vector
     */
    public void rotate(double angle)
    {
        // Uses the rotation matrix [cos sin; -sin cos], which turns the vector clockwise by angle.
        // For example, (1, 0) rotated by PI/2 becomes (0, -1).
        double cosa = Math.cos(angle);
        double sina = Math.sin(angle);
        double newX = x*cosa + y*sina;
        y = -x*sina + y*cosa;
        x = newX;
    }

    /**Returns the scalar product of the vector
     */
    public double scalarMultiplication(DoubleVector dv)
    {
        return  x * dv.x + y * dv.y;
    }

    /**Set the values of the vector
     */
    public void set(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /**Set the vector as a clone of the given one
     */
    public void set(DoubleVector v)
    {
        x = v.x;
        y = v.y;
    }

    /**Returns the signed angle between this and another vectors
     */
    public double signedAngleWithLessPI(DoubleVector v)
    {

        // The sign comes from the cross product; a parallel or antiparallel v counts as negative.
        return angleWithLessPI(v) * (((x * v.y - y * v.x) > 0) ? 1 : -1);
    }

    /**Adds the given coordinates to this vector
     */
    public void sum(double dx, double dy)
    {
        x += dx;
        y += dy;
    }

    /**Adds the given vector to this one
     */
    public void sum(DoubleVector dv)
    {
        x += dv.x;
        y += dv.y;
    }

    /**Returns the sum of two DoubleVectors
     */
    public static DoubleVector sum(DoubleVector v1, DoubleVector v2)
    {
        return new DoubleVector(v1.x + v2.x, v1.y + v2.y);
    }
}
