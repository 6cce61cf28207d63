/*
 * Holds the shared state of a bulb's view: the glow colour, the brightness number, the last
 * current and the radius. It derives these from the parent bulb on each simulation clock. rfClock
 * turns the parent's current fraction into a colour and a power figure, then asks for a redraw.
 * Show paints the light, then the base image, then the number, through hooks that subclasses
 * override. burnOut and rfStartSimulation reset this state.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class ESBulbSight extends ESRotatableSight {

    Image lightImage;
    Rectangle lightRect;

    Color lightColor = Color.white;
    public long brightnessNum = 0;
	public int radius = 0;
    /**
     * Absolute current in amperes from the last clock, computed as fraction times burn-out
     * current.
     */
    double oldCurrent = 0;

    private static final double MAX_BRIGHTNESS_POWER = 1.7;
    private static final int MIN_BRIGHTNESS = 16;
    private static final int MAX_BRIGHTNESS = 255;


    public ESBulbSight(ESElementBase parent) {
        super(parent);
    }

    public void burnOut() {
        // Gray marks a dead filament. rfClock skips recolouring while the parent reports burned
        // out, so the gray stays.
        lightColor = Color.gray;
        brightnessNum = 0;
    }

    public boolean Contains(Point p) {
        return getRoughRect().contains(p);
    }

    public void Initialize() {
        super.Initialize();
        if (!parent.isDefault()) {
            putOnScreen();
        }
    }

    public void rfClock() throws Exception {
      // For example, a fraction of 0.5 with a 0.11 A burn-out current gives 0.055 A.
      oldCurrent = ((ESBulbBase) parent).fraction *
                   ((ESBulbBase) parent).getBurnOutCurrent();
      if (!((ESBulbBase) parent).isBurnedOut()) {
        int green = 0;
        double k = ((ESBulbBase) parent).getFraction();
        // Green drops only when k is above 1, reaching its full 50 at k >= 2. For example, k = 1.5
        // gives green 25, so the colour becomes (255, 230, 255 - yellowness).
        if (k > 1) {
          if (k < 2) {
            green = (int) (50 * (k - 1));
          }
          else {
            green = 50;
          }
        }
        double i = Math.abs(oldCurrent);
        double r = ((ESBulbTall) parent).getResistance();
        int yellowness = getYellowness(i, r);
        lightColor = new Color(255,
                               255 - green,
                               255 - yellowness);
        // Power in milliwatts. For example, 0.1 A through 100 ohm gives 1 W, which becomes 1000.
        brightnessNum = Math.round(oldCurrent * oldCurrent * r * 1000);

      }
      // Redraws on every clock, even for a burned-out bulb.
      setRedrawFlag(true);
    }

    /**
     * Maps power I*I*R linearly from 16 at 0 W up to 255 at 1.7 W and clamps above. For example, 1
     * W gives 16 + 239/1.7 = 156.6, which becomes 156, so the blue channel is 99.
     */
    private int getYellowness(double i, double r) {

        double p = i * i * r;

        double brightness =
            MIN_BRIGHTNESS + (MAX_BRIGHTNESS - MIN_BRIGHTNESS) * p /
            MAX_BRIGHTNESS_POWER;

        if (brightness > MAX_BRIGHTNESS) {
            brightness = MAX_BRIGHTNESS;
        }

        return (int)brightness;
    }

    public void rfStartSimulation() {
        super.rfStartSimulation();
        // Clears the stale current so the first frame of a new run shows no glow from the previous
        // run.
        oldCurrent = 0;
        radius = 0;
    }

    /**
     * The light is painted first so the bulb image covers it, and the number is painted last so it
     * stays on top.
     */
    public void Show(Graphics gc) {
        showLight(gc);
        super.Show(gc);
        showNumBrightness(gc);
    }

    public void showLight(Graphics gc){
    }

    public void showNumBrightness(Graphics gc){
    }

}
