/*
 * Maps time t to t minus deltaT(t), the moment shifted back by DeltaT's delay. The constructor
 * also records c and radiusVector's value at 0.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.Function;

class DopplerTime implements Function {
    Function deltaT;
    Function radiusVector;
    double c, r0;

    public DopplerTime(DeltaT deltaT, RadiusVector radiusVector, double c) {
        this.deltaT = deltaT;
        this.radiusVector = radiusVector;
        this.c = c;
        r0 = radiusVector.f(0);
    }

    public double f(double t) {
        return t - deltaT.f(t);
    }
}

// end of DopplerTime.java
