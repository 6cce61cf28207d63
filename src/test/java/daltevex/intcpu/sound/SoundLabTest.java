package daltevex.intcpu.sound;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;

/**
 * The sound lab as a user works it: sources, meters and rooms placed on the bench, joined with
 * wires, struck with the hammer and run. Sounds go to the JDK's player, which copes with a
 * machine that has no sound device.
 */
class SoundLabTest {

    Frame frame;
    SoundLabApplet applet;
    SoundLabSimulator sim;
    File temp;
    int wires = 0;

    @BeforeEach
    void openLab() throws Exception {
        temp = Files.createTempDirectory("soundlab").toFile();
        applet = new SoundLabApplet();
        frame = new Frame("sound");
        frame.setLayout(null);
        frame.add(applet);
        applet.setBounds(0, 0, 800, 600);
        frame.setSize(820, 640);
        final URL page = new File("pages/sound.html").toURI().toURL();
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(SoundLabTest.class.getClassLoader(),
                new Class[] {AppletContext.class},
                (proxy, method, args) -> method.getName().equals("getApplets") ? new Vector().elements()
                        : method.getName().equals("getAudioClip") ? Applet.newAudioClip((URL) args[0]) : null);
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return page; }
            public URL getCodeBase() { return page; }
            public String getParameter(String name) {
                if (name.equals("temp_folder")) return temp.getAbsolutePath() + "/";
                if (name.equals("sound_archive"))
                    return "../040_sound/src/main/resources/daltevex/intcpu/sound/sound.jar";
                return null;
            }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int width, int height) {}
        });
        frame.setVisible(true);
        applet.init();
        applet.start();
        sim = (SoundLabSimulator) applet.SimInfo.simulator;
        waitForTasks();
    }

    @AfterEach
    void closeLab() {
        applet.stop();
        frame.dispose();
    }

    void waitForTasks() throws InterruptedException {
        Thread.sleep(300);
        while (sim.progressTracer.taskCount() > 0) Thread.sleep(100);
    }

    TElementBase place(Class type, String name, int x, int y) {
        sim.executeAction("bornElement", new String[] {type.getName(), "" + x, "" + y, name});
        TElementBase element = sim.getElementByName(name);
        assertNotNull(element, name + " placed");
        return element;
    }

    /** Draws a wire from one terminal to another, as the wire tool does. */
    void wire(Terminal from, Terminal to) {
        Point a = from.globalGetRefPoint(), b = to.globalGetRefPoint();
        String name = "wire " + (++wires);
        sim.executeAction("bornElementOnElement", new String[] {Wire.class.getName(), "" + a.x, "" + a.y, name,
                sim.rootElement.getUniqueName()});
        sim.executeAction("addPointToWire", new String[] {name, "0", "0"});
        sim.executeAction("addPointToWire", new String[] {name, "" + (b.x - a.x), "" + (b.y - a.y)});
        sim.terminalTracer.updateInformation();
    }

    Function signalAt(Terminal input) {
        return sim.terminalTracer.getSignalInTerminal(input);
    }

    /** The frequency meter shows its reading after a refresh or two. */
    static double reading(FrequencyMeter meter) throws InterruptedException {
        Thread.sleep(1500);
        return meter.getValue();
    }

    @Test
    void sineGeneratorThroughABranchBoxShowsOnTheOscilloscopeAnalyzerAndFrequencyMeter() throws Exception {
        SineGenerator generator = (SineGenerator) place(SineGenerator.class, "generator", 120, 100);
        BranchBox branch = (BranchBox) place(BranchBox.class, "branch", 280, 250);
        FourierAnalizer analyzer = (FourierAnalizer) place(FourierAnalizer.class, "analyzer", 480, 90);
        FrequencyMeter meter = (FrequencyMeter) place(FrequencyMeter.class, "meter", 480, 250);
        Oscilloscope scope = (Oscilloscope) place(Oscilloscope.class, "scope", 480, 400);
        wire(generator.term, branch.input);
        wire(branch.output1, analyzer.term);
        wire(branch.output2, meter.term);
        wire(branch.output3, scope.term);

        Function sine = generator.term.getSignal();
        for (Terminal input : new Terminal[] {analyzer.term, meter.term, scope.term})
            for (double t = 0; t < 0.01; t += 0.001)
                assertEquals(sine.f(t), signalAt(input).f(t), 1e-12);
        assertEquals(150.0, reading(meter), 0.0);
        Function shown = ((OscilloscopeSight) scope.getSight(0)).getFunction();
        assertEquals(sine.f(0.0021), shown.f(0.0021), 1e-12);
        double[] spectrum = ((FourierAnalizerSight) analyzer.getSight(0)).getDataArray();
        int peak = 0;
        for (int i = 1; i < spectrum.length; i++) if (spectrum[i] > spectrum[peak]) peak = i;
        double peakFrequency = analyzer.getLowerBoundFrequency()
                + peak * (analyzer.getUpperBoundFrequency() - analyzer.getLowerBoundFrequency()) / (double) spectrum.length;
        assertEquals(150, peakFrequency, 10);
    }

    @Test
    void tuningForkStruckWithTheHammerRingsAtItsFrequency() throws Exception {
        TurningFork fork = (TurningFork) place(TurningFork.class, "fork", 150, 150);
        FrequencyMeter meter = (FrequencyMeter) place(FrequencyMeter.class, "meter", 450, 300);
        waitForTasks();
        wire(fork.term, meter.term);
        assertSame(Constant.nil, signalAt(meter.term));
        sim.executeAction("playSound", new String[] {"fork"});
        assertEquals(fork.getFrequency(), reading(meter), 0.0);
    }

    @Test
    void microphoneInARoomHearsThePointSourceFedByTheGenerator() throws Exception {
        SmartRoomElement room = (SmartRoomElement) place(SmartRoomElement.class, "room", 300, 250);
        SoundPointSourceElement source = (SoundPointSourceElement) place(SoundPointSourceElement.class, "source", 230, 250);
        Microphone mic = (Microphone) place(Microphone.class, "mic", 330, 250);
        assertSame(room, source.getElParent());
        assertSame(room, mic.getElParent());
        SineGenerator generator = (SineGenerator) place(SineGenerator.class, "generator", 100, 450);
        FrequencyMeter meter = (FrequencyMeter) place(FrequencyMeter.class, "meter", 550, 450);
        wire(generator.term, source.term);
        wire(mic.term, meter.term);

        sim.executeAction("pressTool", new String[] {"Run"});
        waitForTasks();
        Function heard = signalAt(meter.term);
        double loudest = 0;
        for (double t = 1; t < 1.02; t += 0.0005) loudest = Math.max(loudest, Math.abs(heard.f(t)));
        assertTrue(loudest > 0, "the microphone hears the source");
        assertTrue(loudest < generator.amplProp.getValue(), "sound weakens on its way");
        assertEquals(150.0, reading(meter), 0.0);
        sim.executeAction("pressTool", new String[] {"Stop"});
    }

    @Test
    void tapeRecorderRecordsWhatRunsIntoItAndPlaysItBackWhenStruck() throws Exception {
        SineGenerator generator = (SineGenerator) place(SineGenerator.class, "generator", 100, 300);
        Recoder recorder = (Recoder) place(Recoder.class, "recorder", 350, 300);
        FrequencyMeter meter = (FrequencyMeter) place(FrequencyMeter.class, "meter", 600, 300);
        wire(generator.term, recorder.input);
        wire(recorder.output, meter.term);

        sim.executeAction("pressTool", new String[] {"Run"});
        waitForTasks();
        sim.executeAction("pressTool", new String[] {"Stop"});
        Function sine = generator.term.getSignal();
        assertEquals(sine.f(0.0123), recorder.getRecord().f(0.0123), 1e-12);
        assertTrue(new File(temp, "clip0.au").length() > 8000, "the recording is written for the player");
        assertEquals(0.0, signalAt(meter.term).f(sim.globalTime.getTimeInSeconds()), 0.0);

        sim.executeAction("playSound", new String[] {"recorder"});
        double struck = sim.globalTime.getTimeInSeconds();
        // playback runs for the length of the recording, from the moment of the strike
        Function played = signalAt(meter.term);
        double loudest = 0;
        for (double t = 0.5; t < 0.52; t += 0.0005) loudest = Math.max(loudest, Math.abs(played.f(struck + t)));
        assertEquals(generator.amplProp.getValue(), loudest, 1.0);
        assertEquals(0.0, played.f(struck + 3.1), 0.0);
        assertEquals(150.0, reading(meter), 0.0);
    }

    @Test
    void pianoKeyStruckWithTheHammerBecomesTheNoteInTheChosenOctave() throws Exception {
        Piano piano = (Piano) place(Piano.class, "piano", 300, 300);
        waitForTasks();
        sim.executeAction("changeOctave", new String[] {"piano", "5"});
        // the D key is the second white key, struck low where no black key lies
        Point d = PianoSight.whiteKey(1).getLocation();
        sim.executeAction("mouseDown", new String[] {"piano", "" + (d.x + 8), "" + (d.y + 40)});
        assertEquals("D", piano.propNote.getValue());
        assertEquals("piano5", piano.instrumentName);
        assertNotSame(Constant.nil, piano.term.getSignal());
    }
}
