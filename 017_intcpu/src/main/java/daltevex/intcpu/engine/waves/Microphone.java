/*
 * A point receiver, optionally moving with velocity vx, vy, that builds the signal it picks up
 * from the scheme's sound sources as one chained Function. getSignal chooses between two models.
 * The static model asks each SoundSource for its influence at the microphone. The Doppler model
 * handles point sources only and derives time delay and distance from both positions and
 * velocities.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Expression;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.Utilites;

public class Microphone extends PhysicalObject  {

    public double x, y;
    public double vx, vy;

    // *************************** Constructors ***************************

    public Microphone() {
        this(0.0, 0.0);
        }

    public Microphone(double x, double y) {
        this(x, y, 0.0, 0.0);
        }

    public Microphone(double x, double y, double vx, double vy) {
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        }

    // *************************** Public methods ***********************

    public Function getSignal() {
        Object nil = Constant.nil;
        if (scheme == null)
            return (Function)nil;
        // The scheme counts as static when both microphone speed components are under 0.5 and no
        // MovingSoundSource is present.
        boolean isStaticScheme = Math.abs(vx) < 0.5 && Math.abs(vy) < 0.5;
        if (isStaticScheme)
            for (int i = 0; i < scheme.size(); i++)
                if (scheme.get(i) instanceof MovingSoundSource)
                    isStaticScheme = false;
        Utilites.print("isStaticScheme " + isStaticScheme);
        for (int i = 0; i < scheme.size(); i++) {
            PhysicalObject obj = scheme.get(i);
            if (obj instanceof SoundSource) {
                Function currentSignal = null;
                if (isStaticScheme)
                    {
                    currentSignal = ((SoundSource)obj).influence(x, y);
                    Utilites.print(currentSignal.getClass().getName());
                    }
                else
                    {
                    // Outside the static case, sources that are not point sources contribute
                    // nothing.
                    if (!(obj instanceof SoundPointSource)) continue;
                    SoundPointSource source = (SoundPointSource) obj;
                    double svx, svy;
                    if (source instanceof MovingSoundSource)
                        {
                        MovingSoundSource movingSource = (MovingSoundSource)obj;
                        svx = movingSource.vx;
                        svy = movingSource.vy;
                        }
                    else
                        svx = svy = 0.0;
                    // The speed of sound comes from the scheme's media, so the scheme must be a
                    // WaveTank here.
                    double c = ((WaveTank) scheme).getMedia().getWaveVelocity();
                    DeltaT deltaT = new DeltaT(source.x, source.y, svx, svy,
                                                x, y, vx, vy, c);
                    RadiusVector radiusVector = new RadiusVector(source.x, source.y, svx, svy,
                                                                    x, y, vx, vy);
                    currentSignal = source.getDistanceReducedSignal(
                        new DopplerTime(deltaT, radiusVector, c),
                        new DopplerRadius(deltaT, radiusVector));
                    }
                if (currentSignal == null) Utilites.print("currentSignal is null");
                // Each source's signal is wrapped together with the running result, starting from
                // Constant.nil, so with no sound sources nil itself is returned.
                nil =  new Expression(currentSignal, (Function)nil, 0);
                }
            }

        return (Function)nil;
        }

    public void translate(double dx, double dy) {
        x += dx;
        y += dy;
        }

    }
