package daltevex.intcpu.sound;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.math.Ding;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.PowerFFT;
import daltevex.intcpu.math.Sinus;
import daltevex.intcpu.util.Timer;

/**
 * The rules by which the sound lab computes and reads signals: the spectrum the frequency meter
 * and analyzer read, the trigger of the oscilloscope, the ring of a struck fork and the
 * resonance of its box.
 */
class SignalRulesTest {

    /**
     * There are n samples over the given seconds, so bin i is i/seconds Hz. Only the first n/2
     * bins are kept, as magnitudes.
     */
    static double[] spectrum(Function signal, int n, double seconds) {
        double[] re = new double[n], im = new double[n], sre = new double[n], sim = new double[n];
        for (int i = 0; i < n; i++) re[i] = signal.f(i * seconds / n);
        PowerFFT.oneDimFFT(re, im, sre, sim);
        double[] power = new double[n / 2];
        for (int i = 0; i < n / 2; i++) power[i] = Math.hypot(sre[i], sim[i]);
        return power;
    }

    @Test
    void oneSecondSpectrumPeaksAtEachToneInHertz() {
        Sinus loud = new Sinus(100, 150), quiet = new Sinus(30, 400);
        // 2048 samples in 1 s puts 150 Hz and 400 Hz exactly on bins. Bin 300 stands for a
        // frequency with no tone.
        double[] power = spectrum(t -> loud.f(t) + quiet.f(t), 2048, 1.0);
        int top = 0;
        for (int i = 1; i < power.length; i++) if (power[i] > power[top]) top = i;
        assertEquals(150, top);
        // The amplitudes are 100 and 30, so the peaks stand about 3.33 to 1.
        assertEquals(100 / 30.0, power[150] / power[400], 0.01);
        assertTrue(power[300] < power[400] / 100);
    }

    @Test
    void oscilloscopeTriggersOnTheNextRisingZeroCrossing() {
        Sinus sine = new Sinus(1, 100);
        // At 100 Hz the period is 0.01 s. From 0.0031 the next rising zero is 0.01, and from
        // 0.0101 it is 0.02. Both are allowed one step of 0.000125.
        assertEquals(0.01, Oscilloscope.getSynchronizedTime(sine, 0.0031, 0.000125, 0.1), 0.000125);
        assertEquals(0.02, Oscilloscope.getSynchronizedTime(sine, 0.0101, 0.000125, 0.1), 0.000125);
        // a signal that never rises through zero is shown from where it is
        assertEquals(0.5, Oscilloscope.getSynchronizedTime(t -> 1.0, 0.5, 0.000125, 0.1), 0.0);
    }

    @Test
    void struckForkRingsFromTheStrikeAndDiesAway() {
        Ding ring = new Ding(10, 440);
        assertEquals(0.0, ring.f(-0.001), 0.0);
        assertEquals(10.0, ring.f(0), 1e-12);
        assertEquals(10 * Math.exp(-1.5), ring.f(1.0), 1e-9);   // 440 whole periods later
        Timer clock = new Timer();
        clock.setTimeInSecond(2.0);
        Function fromStrike = new TimeCorrector(ring, clock);
        // The clock stands at 2.0 s, so the shifted ring is silent before it and reads
        // ring.f(0.25) at 2.25.
        assertEquals(0.0, fromStrike.f(1.9), 0.0);
        assertEquals(ring.f(0.25), fromStrike.f(2.25), 1e-12);
    }

    @Test
    void resonanceBoxAmplifiesMostWhenItsLengthIsAWholeNumberOfHalfWaves() {
        double halfWave = TurningFork.frequency2WaveLength(440) / 2;
        // 200*100/440/2 ≈ 22.73 is the half wave at 440 Hz.
        assertEquals(200.0 * 100 / 440 / 2, halfWave, 1e-9);
        double tuned = TurningFork.getResonanceBoxAmplification(440, halfWave);
        double tunedTwice = TurningFork.getResonanceBoxAmplification(440, 2 * halfWave);
        // 1.5 half waves lies between two resonant lengths.
        double offTune = TurningFork.getResonanceBoxAmplification(440, 1.5 * halfWave);
        assertTrue(tuned > 0.99 && tunedTwice > 0.99);
        assertTrue(offTune < tuned / 2);
        // a fork's length and frequency go one to the other
        assertEquals(440, TurningFork.length2Frequency(TurningFork.frequency2Length(440)), 1e-9);
        assertTrue(TurningFork.length2Frequency(60) < TurningFork.length2Frequency(50), "longer forks ring lower");
    }
}
