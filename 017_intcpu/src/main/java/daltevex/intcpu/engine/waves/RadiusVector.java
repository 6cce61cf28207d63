/*
 * f(t) is the distance from the origin of a point moving linearly, |(x,y) + (vx,vy)·t|. The
 * eight-argument form uses the differences of two moving points, giving their distance apart; x=3,
 * y=0, vx=0, vy=4 yields 5 at t=1.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.Function;

//--------------------------------------------------------------------------
class RadiusVector implements Function { // внутренний класс для
  //  нахождения решения уравнения
  double x;
  double y;
  double vx;
  double vy;
  public RadiusVector(double x, double y, double vx, double vy) {
    this.x = x;    this.y = y;    this.vx = vx;    this.vy = vy;
  }
  public RadiusVector(double sx, double sy, double svx, double svy,
                      double rx, double ry, double rvx, double rvy) {
    x = sx - rx;    y = sy - ry;    vx = svx - rvx;    vy = svy - rvy;
  }
  public double f(double t) {
    double dx = x + vx * t, dy = y + vy * t;
    return Math.sqrt(dx * dx + dy * dy);
  }
}
//--------------------------------------------------------------------------
