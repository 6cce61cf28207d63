/*
 * Holds a medium's wave velocity, never negative, and its display color, light gray unless a
 * non-null color is given; the no-argument form uses velocity 0.
 */
package daltevex.intcpu.engine.waves;

import java.awt.Color;

public class Media {

    protected double waveVelocity;
    protected Color color = Color.lightGray;

    // *************************** Constructors ***************************

    public Media() {
        setWaveVelocity(0.0);
        }

    public Media(double velocity) {
        setWaveVelocity(velocity);
        }

    public Media(double velocity, Color color) {
        setWaveVelocity(velocity);
        if (color != null) this.color = color;
    }

    // *************************** Public methods ***********************

    public Color getColor() {
        return color;
    }

    public double getWaveVelocity() {
        return waveVelocity;
    }

    public void setWaveVelocity(double velocity) {
        // Negative velocities throw; zero is accepted.
        if (velocity < 0.0)
            throw new IllegalArgumentException("Illegal wave velocity");
        waveVelocity = velocity;
    }

}
