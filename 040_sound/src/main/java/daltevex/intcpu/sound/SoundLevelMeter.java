/*
 * Measures sound level by reusing the Fourier analyzer's terminal and thread setup, with its
 * frequency and amplification properties removed. A background loop takes a 0.1 s window starting
 * at the shared global time and finds the peak absolute signal. It converts the peak to decibels
 * against a reference amplitude and shows the result on a digital meter sight. The same level is
 * offered to graphs, with silence mapped to the graph minimum.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.Utilites;

public class SoundLevelMeter extends FourierAnalizer implements GraphValueProducer {

    /**
     * Latest level in dB, or negative infinity when the peak is at or below 1e-3 or the meter is
     * idle.
     */
    protected double currentLevel;

    /**
     * Reference amplitude for 0 dB: a peak of 3.0 gives 10*log10(1) = 0, and a peak of 0.3 gives
     * -10.
     */
    static final double unitSignal = 3.0;

    /**
     * Graph range is -50 to 50 dB; an infinite level is reported as the minimum, so graphs never
     * get negative infinity.
     */
    protected GraphValue graphValue = new GraphValueAdapter(-50, 50,
            ((Resources) (SimInfo)).getResource("dB"),
            ((Resources) (SimInfo)).getResource("Sound_level")) {

                public double getValue() {
                    return (currentLevel == Double.NEGATIVE_INFINITY) ? getMin() : currentLevel;
                }

            };

    // CONSTRUCTOR ===============================================>>
    public SoundLevelMeter(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);
        elementProperties.removeElement(lowerBoundFrequencyProperty);
        elementProperties.removeElement(upperBoundFrequencyProperty);
        elementProperties.removeElement(amplificationProperty);
    }

    public TElementBase clone(TElementBase elParent) {
        return new SoundLevelMeter(SimInfo, elParent);
    }

    protected void fillSightVector() {
        // The terminal is placed at (50, 0) on the sight and attached to it before the sight is
        // added.
        SoundLevelMeterSight sight = new SoundLevelMeterSight(this);
        ((Terminal) term).setRefPoint(50, 0);
        ((ContactableSightBase) sight).addTerminal(term);
        addSight(sight);
    }

    public GraphValue[] getGraphValues() {
        return new GraphValue[]{graphValue};
    }

    public String getHumanName() {
        return ((Resources) (SimInfo)).getResource("Sound_Level_Meter");
    }

    public void Initialize() {
        super.Initialize();

        if (isDefault()) {
            setUniqueName("Sound Level Meter");
        }
    }

    public void run() {
        registerThread();

        // Initial parameters:
        SoundLevelMeterSight sight = (SoundLevelMeterSight) (getSight(0));
        double t = 0.1; // integration period (sec.)
        double dt = 1 / 8000.0; // step (sec)
        double T0;
        boolean bufferEmpty = false;
        Function currentFunction;

        while (true) {

            // Terminating
            if (isTerminating()) {
                unregisterThread();
                return;
            }

            if ((isRunning) || (isWorkingInStopMode)) {
                // While running, the meter reads its own function; in stop mode it reads whatever
                // signal the terminal tracer reports on its terminal.
                currentFunction = (isRunning) ? function
                        : ((SoundLabSimulator) SimInfo.simulator).terminalTracer.getSignalInTerminal(term);
                T0 = ((SoundLabSimulator) SimInfo.simulator).globalTime.getTimeInSeconds();
                double max = 0;
                double curVal;

                // Peak amplitude over the integration period
                for (double i = T0; i < T0 + t; i += dt) {
                    if ((curVal = Math.abs(currentFunction.f(i))) > max) {
                        max = curVal;
                    }
                }

                // Peaks at or below 1e-3 count as silence; the smallest peak shown is about
                // 10*log10(1e-3/3) = -34.8 dB.
                if (max > 1e-3) {
                    currentLevel = Utilites.convert(10 * Math.log(max / unitSignal) / Math.log(10), 2);
                } else {
                    currentLevel = Double.NEGATIVE_INFINITY;
                }
                ((DigitalMeter) sight).setValue(currentLevel);
                bufferEmpty = false;
            } else {
                // bufferEmpty makes the reset to negative infinity happen once per idle spell, not
                // on every pass.
                if (!bufferEmpty) {
                    bufferEmpty = true;
                    currentLevel = Double.NEGATIVE_INFINITY;
                    ((DigitalMeter) sight).setValue(currentLevel);
                }
            }

            try {
                // refreshTime is taken as seconds and converted to milliseconds; an interrupt only
                // shortens the pause.
                Thread.sleep((int) (refreshTime * 1000));
            } catch (InterruptedException ie) {
            }
        } // endless while
    }

    /**
     * Clears only the display; currentLevel and the graph value keep their last level.
     */
    public void setNullValue() {
        ((SoundLevelMeterSight) (getSight(0))).setValue(Double.NEGATIVE_INFINITY);
    }

}
