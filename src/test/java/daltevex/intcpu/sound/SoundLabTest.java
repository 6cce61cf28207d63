/*
 * Builds sound-lab set-ups through the simulator's named actions, as the bench tools would, and
 * checks the signals, readings and files they produce. Each test gets a freshly opened page from
 * openLab, which also waits until the lab's progress tracer has no tasks, and closeLab closes it
 * afterwards. Elements are created with place and joined with wire, and after each wiring the
 * terminal tracer is updated so that signalAt returns the signal now reaching an input. Meters and
 * background tasks settle after the actions return, so waitForTasks and reads poll through
 * Page.waitFor.
 */
package daltevex.intcpu.sound;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;

/**
 * The sound lab as a user works it: sources, meters and rooms placed on the bench, joined with
 * wires, struck with the hammer and run. Sounds go to the JDK's player, which copes with a
 * machine that has no sound device.
 */
class SoundLabTest {

    Page page;
    SoundLabSimulator sim;
    /**
     * Counts the wires drawn by wire so that each one gets a distinct name; it starts at zero in
     * each test because JUnit creates a new instance per test method.
     */
    int wires = 0;

    @BeforeEach
    void openLab() {
        page = Page.open("sound.html");
        sim = (SoundLabSimulator) page.sim;
        waitForTasks();
    }

    @AfterEach
    void closeLab() {
        page.close();
    }

    void waitForTasks() {
        Page.waitFor("the lab's tasks end", () -> sim.progressTracer.taskCount() == 0);
    }

    /**
     * Creates the element with the bornElement action, passing the class name, position and name
     * as strings, then looks it up by name; a failed placement fails at assertNotNull instead of
     * returning null.
     */
    TElementBase place(Class type, String name, int x, int y) {
        Page.onEdt(() -> sim.executeAction("bornElement", new String[] {type.getName(), "" + x, "" + y, name}));
        TElementBase element = sim.getElementByName(name);
        assertNotNull(element, name + " placed");
        return element;
    }

    /** Draws a wire from one terminal to another, as the wire tool does. */
    void wire(Terminal from, Terminal to) {
        // The wire starts at the first terminal's reference point, and its points are offsets from
        // there: (0,0), then the vector to the second terminal. For example, from (120,100) to
        // (480,250) the last point is (360,150). updateInformation lets the tracer see the new
        // connection before any signal is read.
        Point a = from.globalGetRefPoint(), b = to.globalGetRefPoint();
        String name = "wire " + (++wires);
        Page.onEdt(() -> {
            sim.executeAction("bornElementOnElement", new String[] {Wire.class.getName(), "" + a.x, "" + a.y, name,
                    sim.rootElement.getUniqueName()});
            sim.executeAction("addPointToWire", new String[] {name, "0", "0"});
            sim.executeAction("addPointToWire", new String[] {name, "" + (b.x - a.x), "" + (b.y - a.y)});
            sim.terminalTracer.updateInformation();
        });
    }

    Function signalAt(Terminal input) {
        return sim.terminalTracer.getSignalInTerminal(input);
    }

    /** The frequency meter shows its reading after a refresh or two. */
    static void reads(FrequencyMeter meter, double hz) {
        // The reading must equal hz exactly, since the check uses == rather than a tolerance.
        Page.waitFor("the meter reads " + hz + " Hz", () -> meter.getValue() == hz);
    }

    @Test
    void sineGeneratorThroughABranchBoxShowsOnTheOscilloscopeAnalyzerAndFrequencyMeter() {
        SineGenerator generator = (SineGenerator) place(SineGenerator.class, "generator", 120, 100);
        BranchBox branch = (BranchBox) place(BranchBox.class, "branch", 280, 250);
        FourierAnalizer analyzer = (FourierAnalizer) place(FourierAnalizer.class, "analyzer", 480, 90);
        FrequencyMeter meter = (FrequencyMeter) place(FrequencyMeter.class, "meter", 480, 250);
        Oscilloscope scope = (Oscilloscope) place(Oscilloscope.class, "scope", 480, 400);
        wire(generator.term, branch.input);
        wire(branch.output1, analyzer.term);
        wire(branch.output2, meter.term);
        wire(branch.output3, scope.term);

        // At each branch output, ten samples from t=0 to 0.009 in 0.001 steps must match the
        // generator's signal to 1e-12, so all three outputs carry the signal unchanged.
        Function sine = generator.term.getSignal();
        for (Terminal input : new Terminal[] {analyzer.term, meter.term, scope.term})
            for (double t = 0; t < 0.01; t += 0.001)
                assertEquals(sine.f(t), signalAt(input).f(t), 1e-12);
        reads(meter, 150.0);
        OscilloscopeSight shown = (OscilloscopeSight) scope.getSight(0);
        Page.waitFor("the oscilloscope shows the sine", () -> Math.abs(sine.f(0.0021) - shown.getFunction().f(0.0021)) < 1e-12);
        // peakFrequency maps the strongest bin to a frequency, and a peak within 10 Hz of 150 is
        // accepted.
        Page.waitFor("the analyzer's peak at 150 Hz", () -> Math.abs(peakFrequency(analyzer) - 150) <= 10);
    }

    /**
     * Treats the bins as splitting the range from the lower to the upper bound evenly, so bin i
     * stands for lower + i*(upper-lower)/n. For example, 0 to 1000 Hz over 100 bins puts a peak in
     * bin 15 at 150 Hz. On ties the lower bin is kept, because only a strictly greater value moves
     * the peak.
     */
    static double peakFrequency(FourierAnalizer analyzer) {
        double[] spectrum = ((FourierAnalizerSight) analyzer.getSight(0)).getDataArray();
        int peak = 0;
        for (int i = 1; i < spectrum.length; i++) if (spectrum[i] > spectrum[peak]) peak = i;
        return analyzer.getLowerBoundFrequency()
                + peak * (analyzer.getUpperBoundFrequency() - analyzer.getLowerBoundFrequency()) / (double) spectrum.length;
    }

    @Test
    void tuningForkStruckWithTheHammerRingsAtItsFrequency() {
        TurningFork fork = (TurningFork) place(TurningFork.class, "fork", 150, 150);
        FrequencyMeter meter = (FrequencyMeter) place(FrequencyMeter.class, "meter", 450, 300);
        waitForTasks();
        wire(fork.term, meter.term);
        // Before the strike the meter receives Constant.nil; the playSound action is the hammer
        // strike that makes the fork ring.
        assertSame(Constant.nil, signalAt(meter.term));
        Page.onEdt(() -> sim.executeAction("playSound", new String[] {"fork"}));
        reads(meter, fork.getFrequency());
    }

    @Test
    void microphoneInARoomHearsThePointSourceFedByTheGenerator() {
        SmartRoomElement room = (SmartRoomElement) place(SmartRoomElement.class, "room", 300, 250);
        SoundPointSourceElement source = (SoundPointSourceElement) place(SoundPointSourceElement.class, "source", 230, 250);
        Microphone mic = (Microphone) place(Microphone.class, "mic", 330, 250);
        // Source and mic are placed inside the room's area, and these asserts check that the room,
        // not the bench root, became their parent.
        assertSame(room, source.getElParent());
        assertSame(room, mic.getElParent());
        SineGenerator generator = (SineGenerator) place(SineGenerator.class, "generator", 100, 450);
        FrequencyMeter meter = (FrequencyMeter) place(FrequencyMeter.class, "meter", 550, 450);
        wire(generator.term, source.term);
        wire(mic.term, meter.term);

        page.press("Run");
        waitForTasks();
        Function heard = signalAt(meter.term);
        double loudest = 0;
        // Sampling from 1 s to 1.02 s in 0.5 ms steps gives 40 points, which spans about three
        // periods of a 150 Hz tone, each about 6.7 ms long.
        for (double t = 1; t < 1.02; t += 0.0005) loudest = Math.max(loudest, Math.abs(heard.f(t)));
        assertTrue(loudest > 0, "the microphone hears the source");
        assertTrue(loudest < generator.amplProp.getValue(), "sound weakens on its way");
        reads(meter, 150.0);
        page.press("Stop");
    }

    @Test
    void tapeRecorderRecordsWhatRunsIntoItAndPlaysItBackWhenStruck() {
        SineGenerator generator = (SineGenerator) place(SineGenerator.class, "generator", 100, 300);
        Recoder recorder = (Recoder) place(Recoder.class, "recorder", 350, 300);
        FrequencyMeter meter = (FrequencyMeter) place(FrequencyMeter.class, "meter", 600, 300);
        wire(generator.term, recorder.input);
        wire(recorder.output, meter.term);
        File clip = new File(page.applet.getParameter("temp_folder"), "clip0.au");
        // The old clip is deleted first, so the length check below measures the file written by
        // this run.
        clip.delete();

        page.press("Run");
        waitForTasks();
        page.press("Stop");
        Function sine = generator.term.getSignal();
        // The recorder must hold the generator's signal, checked at one time point to 1e-12.
        assertEquals(sine.f(0.0123), recorder.getRecord().f(0.0123), 1e-12);
        assertTrue(clip.length() > 8000, "the recording is written for the player");
        // Until the recorder is struck, its output is zero at the current clock time.
        assertEquals(0.0, signalAt(meter.term).f(sim.globalTime.getTimeInSeconds()), 0.0);

        Page.onEdt(() -> sim.executeAction("playSound", new String[] {"recorder"}));
        // The strike time is read from the global clock right after playSound, and the samples
        // below are taken at offsets from it.
        double struck = sim.globalTime.getTimeInSeconds();
        // playback runs for the length of the recording, from the moment of the strike
        Function played = signalAt(meter.term);
        double loudest = 0;
        // Forty samples taken half a second after the strike must reach the generator's amplitude
        // to within 1.0, and 3.1 s after the strike the output must be exactly zero.
        for (double t = 0.5; t < 0.52; t += 0.0005) loudest = Math.max(loudest, Math.abs(played.f(struck + t)));
        assertEquals(generator.amplProp.getValue(), loudest, 1.0);
        assertEquals(0.0, played.f(struck + 3.1), 0.0);
        reads(meter, 150.0);
    }

    @Test
    void roomAnimationShowsTheRenderedIntervalWhenTheClockReachesIt() {
        SmartRoomElement room = (SmartRoomElement) place(SmartRoomElement.class, "room", 300, 250);
        SoundRootElement root = (SoundRootElement) sim.rootElement;
        Page.onEdt(() -> {
            // The root's begin and end times set the interval the room renders, from 3 s to 6 s.
            root.beginTimeProperty.setValue(3);
            root.endTimeProperty.setValue(6);
            root.rfPropertiesChanged();
            room.animationProp.setValue(new boolean[] {true, false});
            // A frame slowed 20 times by the machine's load would raise the low-memory warning,
            // a modal box that holds the rendering until it is closed.
            room.outOfmemoryFactor = Double.POSITIVE_INFINITY;
        });
        page.press("Run");
        waitForTasks();
        SmartRoomSight shown = (SmartRoomSight) room.getSight(0);
        // The wait passes only while the clock is inside 3.5 to 5.9 s and a frame image exists, so
        // an image seen outside that window does not satisfy it.
        Page.waitFor("a frame of 3 s to 6 s shows while the clock is between them", () -> {
            double t = sim.globalTime.getTimeInSeconds();
            return t > 3.5 && t < 5.9 && shown.image != null;
        });
        page.press("Stop");
    }

    @Test
    void undoingTheLastPointOfAWireTakesItsEndOffTheTerminalItReachedAndUndoingThatPutsItBack() {
        SineGenerator generator = (SineGenerator) place(SineGenerator.class, "generator", 120, 100);
        FrequencyMeter meter = (FrequencyMeter) place(FrequencyMeter.class, "meter", 480, 250);
        Point a = generator.term.globalGetRefPoint(), b = meter.term.globalGetRefPoint();
        Page.onEdt(() -> {
            sim.executeAction("bornElementOnElement", new String[] {Wire.class.getName(), "" + a.x, "" + a.y, "wire",
                    sim.rootElement.getUniqueName()});
            sim.executeAction("addPointToWire", new String[] {"wire", "0", "0"});
            // The wire runs down first and then across, giving three points; removing the last
            // leaves only the vertical leg, which ends short of the meter.
            sim.executeAction("addPointToWire", new String[] {"wire", "0", "" + (b.y - a.y)});
            sim.executeAction("addPointToWire", new String[] {"wire", "" + (b.x - a.x), "" + (b.y - a.y)});
            sim.terminalTracer.updateInformation();
        });
        assertSame(generator.term.getSignal(), signalAt(meter.term));
        Page.onEdt(() -> {
            sim.executeAction("removeLastPointFromWire", new String[] {"wire"});
            sim.terminalTracer.updateInformation();
        });
        assertSame(Constant.nil, signalAt(meter.term), "the shortened wire no longer reaches the meter");
        Page.onEdt(() -> {
            // The key event carries the Ctrl modifier and char 26, the control character that
            // Ctrl+Z types; it is dispatched to the applet, and the tracer is updated again before
            // the check.
            page.applet.dispatchEvent(new KeyEvent(page.applet, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, (char) 26));
            sim.terminalTracer.updateInformation();
        });
        assertSame(generator.term.getSignal(), signalAt(meter.term), "Ctrl+Z puts the removed end back on the meter");
    }

    @Test
    void topRowTelephoneKeySendsTheStandard697HzRowTone() {
        Telephone phone = (Telephone) place(Telephone.class, "phone", 300, 300);
        waitForTasks();
        Page.onEdt(() -> phone.propState.setValue(new boolean[] {true, true}));
        // key 1, held down by the sustain option
        Page.onEdt(() -> sim.executeAction("mouseDown", new String[] {"phone", "-30", "-10"}));
        // The test reads the power array by frequency in Hz. Key 1 must give equal power at 697
        // and 1209 Hz, the DTMF row and column tones, within 1%, and power at 687 Hz must stay
        // under 1% of the 697 Hz peak.
        double[] power = SignalRulesTest.spectrum(phone.term.getSignal(), 4096, 1.0);
        assertEquals(power[1209], power[697], power[1209] / 100);
        assertTrue(power[687] < power[697] / 100);
    }

    @Test
    void pianoKeyStruckWithTheHammerBecomesTheNoteInTheChosenOctave() {
        Piano piano = (Piano) place(Piano.class, "piano", 300, 300);
        waitForTasks();
        // Octave 5 is expected to appear in instrumentName as piano5 once a key is struck.
        Page.onEdt(() -> sim.executeAction("changeOctave", new String[] {"piano", "5"}));
        // the D key is the second white key, struck low where no black key lies
        Point d = PianoSight.whiteKey(1).getLocation();
        Page.onEdt(() -> sim.executeAction("mouseDown", new String[] {"piano", "" + (d.x + 8), "" + (d.y + 40)}));
        assertEquals("D", piano.propNote.getValue());
        assertEquals("piano5", piano.instrumentName);
        assertNotSame(Constant.nil, piano.term.getSignal());
    }

    @Test
    void stoppingTheTerminalTracerJustAsItTakesAnUpdateReturns() throws Exception {
        TerminalTracer tracer = sim.terminalTracer;
        // holding the tracer keeps its thread, with the update taken, waiting at updateInformation
        Thread stopper = new Thread(() -> {
            synchronized (tracer) {
                tracer.updateConnections();
                Page.waitFor("the tracer takes the update", () -> !tracer.needUpdate);
                tracer.stop();
            }
        });
        // As a daemon, a stuck stopper cannot keep the JVM alive, and join waits at most 10
        // seconds before the check.
        stopper.setDaemon(true);
        stopper.start();
        stopper.join(10000);
        assertFalse(stopper.isAlive(), "stop returned");
        // The tracer is started again after the check, before closeLab closes the page.
        tracer.start();
    }
}
