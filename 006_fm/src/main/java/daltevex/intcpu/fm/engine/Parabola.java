/*
 * Models motion under constant acceleration, with each coordinate a quadratic in time measured
 * from beginTime. intersect finds when the path crosses the horizontal segment at height y between
 * x1 and x2.
 */
package daltevex.intcpu.fm.engine;

public class Parabola implements Path {

	private double ax;
	private double bx;
	private double cx;
	
	private double ay;
	private double by;
	private double cy;
	
	private double beginTime = 0;
	
	public Parabola(double ax, double bx, double cx, double ay, double by, double cy, double beginTime) {
		this.ax = ax;
		this.bx = bx;
		this.cx = cx;
		this.ay = ay;
		this.by = by;
		this.cy = cy;
		this.beginTime = beginTime;
	}
	
	public double getX(double time) {
		time -= beginTime;
		return ax*time*time+bx*time+cx;
	}

	public double getY(double time) {
		time -= beginTime;
		return ay*time*time+by*time+cy;
	}

	public double[] intersect(double x1, double x2, double y) {
		// The bounds are swapped so that the range tests below work whatever order the caller
		// gives.
		if (x1 > x2) {
			double x = x1;
			x1 = x2;
			x2 = x;
		}
		if (ay != 0) {
			// Solves ay*t² + by*t + (cy - y) = 0 in local time; with ay=1, by=0, cy=0 and y=4,
			// D1=16 and t=±2.
			double D1 = by*by - 4*ay*(cy - y);
			if (D1 == 0) {
				double t = -by/(2*ay);
				double xInter = ax*t*t+bx*t+cx;
				if (xInter >= x1 && xInter <= x2) {
					return new double[] {t + beginTime};
				}
			} else if (D1 > 0) {
				double t1 = (-by + Math.sqrt(D1))/(2*ay);
				double t2 = (-by - Math.sqrt(D1))/(2*ay);
				double xInter1 = ax*t1*t1+bx*t1+cx;
				double xInter2 = ax*t2*t2+bx*t2+cx;
				if (xInter1 >= x1 && xInter1 <= x2) {
					if (xInter2 >= x1 && xInter2 <= x2) {
						// When both roots fall in range they come back sorted, earliest first, and
						// shifted by beginTime to absolute time.
						return new double[] {Math.min(t1, t2) + beginTime, Math.max(t1,t2) + beginTime};
					} else {
						return new double[] {t1 + beginTime};
					}
				} else {
					if (xInter2 >= x1 && xInter2 <= x2) {
						return new double[] {t2 + beginTime};
					}
				}
			}			
		} else if (by != 0) {
			double t = (y - cy)/by;
			double xInter = ax*t*t+bx*t+cx;
			if (xInter >= x1 && xInter <= x2) {
				return new double[] {t + beginTime};
			}
		}
		// null means no crossing lands within the segment.
		return null;
	}

}
