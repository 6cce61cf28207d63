/*
 * Mutable 2D vector of doubles. The instance methods add, subtract, multiply and Normalize change
 * this vector and return it, so calls can be chained. The static methods and Normalized build a
 * new vector and leave their inputs untouched.
 */
package daltevex.intcpu.simulator.spm.math;

/**
 *  The T2DVector class represents a vector in 2D space.
 *
 */
public class T2DVector {
	public double x = 0;
	public double y = 0;
	
	public T2DVector() {
	}
	public T2DVector(double _x, double _y) {
		this.x = _x; this.y = _y;
	}
	public T2DVector(T2DVector _p) {
		this.x = _p.x; this.y = _p.y;
	}
	public T2DVector add(T2DVector _p) {
		this.x += _p.x;
		this.y += _p.y;
		return this;
	}
	public static T2DVector add(T2DVector _u, T2DVector _v) {
		return new T2DVector(_u.x + _v.x, _u.y + _v.y);
	}
	/**
	 * Overloads rather than overrides Object.equals and compares components exactly, so a call
	 * through an Object reference still tests identity.
	 */
	public boolean equals(T2DVector _p) {
		return this.x == _p.x &&
			   this.y == _p.y;
	}

	public double Length() {
		return Math.sqrt(Length2());
	}
	public double Length2() {
		return this.x * this.x +
			   this.y * this.y;
	}
	public T2DVector multiply(double _k) {
		this.x *= _k;
		this.y *= _k;
		return this;
	}
	public static T2DVector multiply(double _k, T2DVector _u) {
		// Delegates to the static (vector, scalar) overload, so the result is a new vector.
		return multiply(_u, _k);
	}
	/**
	 * Component-wise product: (2,3) times (4,5) gives (8,15).
	 */
	public T2DVector multiply(T2DVector _p	) {
		this.x *= _p.x;
		this.y *= _p.y;
		return this;
	}
	public static T2DVector multiply(T2DVector _u, double _k) {
		return new T2DVector(_u.x * _k, _u.y * _k);
	}
	/**
	 * A zero vector is left as is instead of being divided by zero.
	 */
	public T2DVector Normalize() {
		double l = Length();
		if (l > 0) {
			this.x /= l;
			this.y /= l;
		}
		return this;
	}
	/**
	 * A zero-length vector yields (0,0).
	 */
	public T2DVector Normalized() {
		T2DVector p = new T2DVector();
		double l = Length();
		if (l > 0) {
			p.x = this.x / l;
			p.y = this.y / l;
		}
		return p;
	}
	public static double scalar(T2DVector _u, T2DVector _v) {
		return _u.x * _v.x +
			   _u.y * _v.y;
	}
	public T2DVector subtract(T2DVector _p) {
		this.x -= _p.x;
		this.y -= _p.y;
		return this;
	}
	public static T2DVector subtract(T2DVector _u, T2DVector _v) {
		return new T2DVector(_u.x - _v.x, _u.y - _v.y);
	}
}
