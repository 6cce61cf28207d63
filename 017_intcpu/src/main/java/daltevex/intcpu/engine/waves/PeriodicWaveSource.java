/*
 * Base for ripple sources that emit a sine wave of given amplitude, frequency and phase, either
 * continuously or as a single pulse lasting one period.
 */
package daltevex.intcpu.engine.waves;

public abstract class PeriodicWaveSource extends RippleWaveSource {

    protected double amplitude;
    protected double frequency;
    protected double phase;
    protected boolean singlePulse = false;

    /**
     * Added to every time passed to waveFunction, which shifts the whole wave earlier.
     */
    public double timeShift = 0.0;

    protected static final double twoPI = 2 * Math.PI;

    public PeriodicWaveSource(double amplitude, double frequency, double phase, boolean singlePulse) {
        this.amplitude = amplitude;
        this.frequency = frequency;
        this.phase = phase;
        this.singlePulse = singlePulse;
        }

    public double getAmplitude() {
        return amplitude;
        }

    public double getFrequency() {
        return frequency;
        }

    public double getPhase() {
        return phase;
        }

    public boolean getSinglePulseMode() {
        return singlePulse;
        }

    public String propToString() {
        return super.propToString() +
            " amplitude=" + amplitude + " frequency=" + frequency;
        }

    public void setAmlitude(double newAmplitude) {
        if (newAmplitude <= 0.0)
            throw new IllegalArgumentException("Illegal frequency");
        amplitude = newAmplitude;
        }

    public void setFrequency(double newFrequency) {
        // Zero or negative frequencies throw.
        if (newFrequency <= 0.0)
            throw new IllegalArgumentException("Illegal frequency");
        frequency = newFrequency;
        }

    public void setPhase(double phase) {
        this.phase = phase;
        }

    public void setSinglePulseMode(boolean singlePulseMode) {
        singlePulse = singlePulseMode;
        }

    public double waveFunction(double t) {
        t += timeShift;
        // Before the shifted start time the source is silent.
        if (t < 0.0)
            return 0.0;
        double arg = twoPI * frequency * t;
        if (singlePulse)
            return arg < twoPI ? amplitude * Math.sin(arg + phase) : 0.0;
        return amplitude * Math.sin(arg + phase);
        }
    }
