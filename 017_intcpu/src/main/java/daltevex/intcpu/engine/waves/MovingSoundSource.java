/*
 * A point sound source moving with constant velocity vx, vy that draws its waves into the tank
 * image. Each pixel takes the wave value emitted at the retarded time, when the signal would just
 * reach it.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.Utilites;

public class MovingSoundSource extends SoundPointSource {

    public double vx = 0.0, vy = 0.0;

    // *************************** Constructors ***************************

    public MovingSoundSource(double x, double y, double vx, double vy, Function f) {
        super(x, y, f);
        this.vx = vx;
        this.vy = vy;
        }

    public MovingSoundSource(double x, double y, Function f) {
        super(x, y, f);
        }

    // *************************** Public methods ***************************

    public void addWavePattern(int[] image, double t) {
        double c = ((WaveTank) scheme).getMedia().getWaveVelocity();
        int width = (int) ((WaveTank) scheme).getWidth();
        int height  = (int) ((WaveTank) scheme).getHeight();
        // Constants through using:
        double r0_p_vt_x = x + vx * t, r0_p_vt_y = y + vy * t;
        // Solves (c² - v²) dt² + 2 (alpha·v) dt - |alpha|² = 0 for the travel time dt, where alpha
        // is the current source position minus the pixel. For a still source dt = |alpha| / c; for
        // example 340 / 340 = 1.
        double c2_v2 = c * c - vx * vx - vy * vy;
        for (int yy = 0; yy < height; yy++) {
            int line = width * yy;
            for (int xx = 0; xx < width; xx++) {
                double alphaX = r0_p_vt_x - xx;
                double alphaY = r0_p_vt_y - yy;
                double scalar = alphaX * vx + alphaY * vy;
                double root = Math.sqrt(scalar * scalar +
                    (alphaX * alphaX + alphaY * alphaY) * c2_v2);

                // Retarded time: the root of the emission-time equation.
                double dt;
                // The positive root is preferred; the other root is used only when -scalar + root
                // is not above 0.
                if (-scalar + root > 0.0)
                    dt = (-scalar + root) / c2_v2;
                else
                    dt = (-scalar - root) / c2_v2;
                double t_dt = t - dt;
                double distance = Utilites.distance(xx, yy, x + vx * t_dt, y + vy * t_dt);
                // Amplitude falls as radius / distance beyond radius and stays full within it.
                double factor = distance > radius ? radius / distance : 1.0;
                int i = xx + line;
                image[i] = (int)(image[i] + factor * waveFunction.f(t_dt));
                }
            }

        }

    }
