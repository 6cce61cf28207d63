/*
 * Evaluates radiusVector at t minus deltaT(t), that is, at the moment shifted back by the delay
 * DeltaT gives for t.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.Function;

class DopplerRadius implements Function {
    Function deltaT;
    Function radiusVector;

    public DopplerRadius(DeltaT deltaT, RadiusVector radiusVector) {
        this.deltaT = deltaT;
        this.radiusVector = radiusVector;
    }

    public double f(double t) {
        return radiusVector.f(t - deltaT.f(t));
    }
}

// end of DopplerRadius.java
