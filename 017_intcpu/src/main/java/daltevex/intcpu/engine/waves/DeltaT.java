package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.Function;

//У нас точка А и наблюдатель B
//На вход f(t):        dx,dy,vx,vy где dx=xb-xa,dy=...
//На выходе T -- это время такое, что f(T)=Tb-Ta;
class DeltaT implements Function {
    double x, y, vx, vy, c;

    public DeltaT(double x, double y, double vx, double vy, double c) {
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.c = c;
    }

    public DeltaT(double sx, double sy, double svx, double svy, double rx, double ry, double rvx, double rvy, double c) {
        this.x = sx - rx;
        this.y = sy - ry;
        this.vx = svx - rvx;
        this.vy = svy - rvy;
        this.c = c;
    }

    public double f(double t) {
        // Requires c to exceed the relative speed; otherwise the root can be NaN or the division
        // can be by zero.
        double c2_v2 = c * c - (vx * vx + vy * vy);
        double alphax = x + vx * t;
        double alphay = y + vy * t;
        double scalar = alphax * vx + alphay * vy;
        double root = Math.sqrt(scalar * scalar + (alphax * alphax + alphay * alphay) * (c2_v2));
        // Picks the positive root of the quadratic for the travel time.
        return (-scalar + root) > 0 ? (root - scalar) / c2_v2 : -(scalar + root) / c2_v2;
    }

}

// end of DeltaT.java
