/*
 * A Media that also carries a flow velocity vx, vy, zero by default; the Media-based constructor
 * copies wave velocity and color from the given medium.
 */
package daltevex.intcpu.engine.waves;

import java.awt.Color;

public class MovingMedia extends Media {

    public double vx = 0.0, vy = 0.0;

    public MovingMedia() {}

    public MovingMedia(double waveVelocity, double vx, double vy) {
        super(waveVelocity);
        this.vx = vx;
        this.vy = vy;
        }

    public MovingMedia(double waveVelocity, Color c, double vx, double vy) {
        super(waveVelocity, c);
        this.vx = vx;
        this.vy = vy;
        }

    public MovingMedia(Media media, double vx, double vy) {
        super(media.waveVelocity, media.color);
        this.vx = vx;
        this.vy = vy;
        }

    }
