package daltevex.intcpu.simulator.spm.math;

/** The class implements 2D vector algebra. */
public class T2DVector {
    /**
     * Instance methods change this vector and return it for chaining; the static overloads return
     * new vectors.
     */
    public double x;
    public double y;

    public T2DVector() {
        y = x = 0;
    }
    public T2DVector(double _x, double _y) {
        x = _x;y = _y;
    }
    public T2DVector(T2DVector _p) {
        x = _p.x;
        y = _p.y;
    }
 /** Summarize two vectors. The current vector is the result value.*/
    public T2DVector add(T2DVector _p) {
        x += _p.x;
        y += _p.y;
        return this;
    }
 /** Summarize two vectors. The result value is a new vector.*/
    static public T2DVector add(T2DVector _u, T2DVector _v) {
        return new T2DVector(_u.x + _v.x, _u.y + _v.y);
    }

    /**
     * Exact floating point comparison; this overloads rather than overrides Object.equals.
     */
    public boolean equals(T2DVector _p) {
        return (x == _p.x) && (y == _p.y);
    }
    /** Length of the vector */
  public double Length() { return Math.sqrt(Length2()); }
    /** Squared length of the vector (fast) */
    public double Length2(){ return x * x + y * y;}
    /** Multiplication of the current vector by a float value.The current vector is the result value.*/
    public T2DVector multiply(double _k) { x *= _k; y *= _k;return this;}
    /** Multiplication of vector by a float value.The result value is a new vector.*/
    static public T2DVector multiply(double _k, T2DVector _u){return multiply(_u, _k);}
 /** Component-wise multiplication.The current vector is the result value.*/
    public T2DVector multiply(T2DVector _p){ x *= _p.x; y *= _p.y;  return this;}
    /** Multiplication of the vector by a number.The result value is a new vector.*/
   static  public T2DVector multiply(T2DVector _u, double _k){
        return new T2DVector (_u.x * _k, _u.y * _k);
    }
    /** Normalize the current vector. */
    public T2DVector Normalize() {
      // A zero vector is left unchanged instead of dividing by zero.
      double l = Length();
      if (l > 0) { x /= l; y /= l; }
      return this;
    }
    /** Get normalized vector. */
    public T2DVector Normalized() {
      // Returns a zero vector when the length is zero.
      T2DVector p = new T2DVector();
      double l = Length();
      // create new vector
      if (l > 0) { p.x = x / l; p.y = y / l; }
      return p;
    }
/** Scalar product of two vectors. */
    static public double scalar(T2DVector _u, T2DVector _v){
  	return (_u.x * _v.x) + (_u.y *_v.y);
    }
 /** Subtraction of two vectors. The current vector is the result value.*/

    public T2DVector subtract(T2DVector _p) {
        this.x -=   _p.x; this.y  -=   _p.y; return this; }
  /** Subtraction of two vectors. The result value is a new vector.*/
static public T2DVector subtract(T2DVector _u, T2DVector _v){
  	return new T2DVector(_u.x -_v.x, _u.y -_v.y);
  }
}
