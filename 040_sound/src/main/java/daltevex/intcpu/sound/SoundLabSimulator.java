/*
 * Builds the sound-lab workspace and routes user actions through it. The constructor loads the
 * sound resource bundle, sets the root element, then fills four palettes of tools placed to the
 * right of the root drawing area, and creates the progress and terminal tracers. Initialize
 * registers the scripted actions, waits for pending progress tasks, attaches the connect sound and
 * presses the first tool. Every action passes through executeAction, which first records a capped
 * "delay" action measured by delayTimer. Other methods toggle palette tools by their index,
 * forward mouse-up events to listening sights and pause the tracers around loadState.
 */
package daltevex.intcpu.sound;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.graphtool.TGraphElement;
import daltevex.intcpu.measure.Protractor;
import daltevex.intcpu.measure.TapeMeasure;
import daltevex.intcpu.util.ActionDragTo;
import daltevex.intcpu.util.DelayAction;
import daltevex.intcpu.util.ElementsBrowser;
import daltevex.intcpu.util.MouseDownAction;
import daltevex.intcpu.util.MouseUpAction;
import daltevex.intcpu.util.MouseUpListener;
import daltevex.intcpu.util.PlaySound;
import daltevex.intcpu.util.ProgressTracer;
import daltevex.intcpu.util.RunModeActiveMouseSelectTool;
import daltevex.intcpu.util.TToolDNDBorn;
import daltevex.intcpu.util.Timer;
import daltevex.intcpu.util.Utilites;

/**
 * Simulator whose palette layout depends on the applet size, so palettes are placed using
 * getRootSightRect.
 */
public class SoundLabSimulator extends TSimulatorBase {

    /**
     * Unique palette names; getPalette looks palettes up by these strings, so each must match the
     * name set in the constructor.
     */
    public static final String toolsPaletteName = "Tools Palette";
    public static final String mediaPaletteName = "Media Palette";
    public static final String measurementPaletteName = "Measurement Palette";
    public static final String sourcesPaletteName = "Sources Palette";

    /**
     * Shared signal tracer; SoundLevelMeter asks it for the signal on a terminal when running in
     * stop mode, and Initialize gives it the connect sound.
     */
    public TerminalTracer terminalTracer;
    public ProgressTracer progressTracer;

    /**
     * Shared simulation clock; SoundLevelMeter reads its time in seconds as the start of each
     * sampling window.
     */
    public Timer globalTime = new Timer();
    /**
     * Measures the gap between consecutive actions; executeAction reads it before each action and
     * restarts it afterwards.
     */
    public Timer delayTimer = new Timer();

    /**
     * Folder prefix for the "connect.au" path built in Initialize, so it must be set before
     * Initialize runs.
     */
    public String tempFolder = "";
    public String soundArchive = "";

    // CONSTRUCTOR ===============================================>>
    public SoundLabSimulator(SimInfoCLASS SimInfo) {

        super(false, SimInfo);

        // Load sound resources
        SimInfo.addResourceBundle(ResourceBundle.getBundle("Sound"));

        // Establish root element with appropriate sight
        setRootElement(new SoundRootElement(SimInfo, this));

        // Here we construct TOOLS-palette
        TToolPaletteBase palette = new TPaletteXFixed(this, 3, false);
        // Palettes sit 5 units right of the root area and are stacked down the side at y = 5, 78,
        // 151 and 258.
        palette.setRefPoint(getRootSightRect().width + 5, 5);
        palette.setUniqueName(toolsPaletteName);
        palette.setHumanName(SimInfo.getResource("Tools_Palette"));
        // Tool order matters: index 0 (select) is pressed in Initialize and never disabled, and
        // index 1 (hammer) is toggled by setHammerToolEnabled.
        TToolBase tool = new RunModeActiveMouseSelectTool(palette, "select.gif");
        tool.setUniqueName("Select tool");
        tool.setHumanName(SimInfo.getResource("Select"));
        tool = new HammerTool(palette, "hammer.jpg");
        tool.setUniqueName("Hammer tool");
        tool.setHumanName(SimInfo.getResource("Hammer_(to_play_sounds)"));
        tool = new TToolKiller(palette, "killtool.gif");
        tool.setUniqueName("Delete tool");
        tool.setHumanName(SimInfo.getResource("Delete"));
        tool = new WireTool(palette, "wire.jpg");
        tool.setUniqueName("Wire tool");
        tool.setHumanName(SimInfo.getResource("Connecting_Wire"));
        tool = new TToolBorn(palette, "branch.jpg", new BranchBox(SimInfo, null), 3);
        tool.setUniqueName("Branch box tool");
        tool.setHumanName(SimInfo.getResource("Branch_Box"));
        tool = new TToolBorn(palette, "combiner.jpg", new Combiner(SimInfo, null), 3);
        tool.setUniqueName("Fourier combiner tool");
        tool.setHumanName(SimInfo.getResource("Fourier_Combiner"));

        // Here we construct MEDIA-palette
        palette = new TPaletteXFixed(this, 3, false);
        palette.setRefPoint(getRootSightRect().width + 5, 78);
        palette.setUniqueName(mediaPaletteName);
        palette.setHumanName(SimInfo.getResource("Media_Palette"));
        tool = new TToolBorn(palette, "rtank.gif", new SmartRoomElement(SimInfo, null), 10);
        tool.setUniqueName("Smart sound room tool");
        tool.setHumanName(SimInfo.getResource("Sound_Room"));
        tool = new TToolBorn(palette, "rescyl.gif", new ResonanceCylinder(SimInfo, null), 10);
        tool.setUniqueName("Connecting sound room tool");
        tool.setHumanName(SimInfo.getResource("Connecting_Sound_Room"));
        tool = new TToolBorn(palette, "point.gif", new SoundPointSourceElement(SimInfo, null), 10);
        tool.setUniqueName("Sound point source tool");
        tool.setHumanName(SimInfo.getResource("Point_Source"));
        tool = new TToolBorn(palette, "spktool.jpg", new SuperSpeakerElement(SimInfo, null), 10);
        tool.setUniqueName("Speaker tool");
        tool.setHumanName(SimInfo.getResource("Speaker"));
        tool = new TToolBorn(palette, "mictool.jpg", new Microphone(SimInfo, null), 10);
        tool.setUniqueName("Microphone tool");
        tool.setHumanName(SimInfo.getResource("Microphone"));
        tool = new TToolDNDBorn(palette, "velocity.gif", new VelocityVectorElement(SimInfo, null), 10);
        tool.setUniqueName("Velocity tool");
        tool.setHumanName(SimInfo.getResource("Velocity"));

        // Here we construct MEASUREMENT-palette
        palette = new TPaletteXFixed(this, 3, false);
        // The last three tools added here (tape measure, protractor, graph) are skipped by
        // setToolPaletteEnabled.
        palette.setRefPoint(getRootSightRect().width + 5, 151);
        palette.setUniqueName(measurementPaletteName);
        palette.setHumanName(SimInfo.getResource("Measurement_Palette"));
        tool = new TToolBorn(palette, "recordtool.gif", new Recoder(SimInfo, null), 1);
        tool.setUniqueName("Tape recorder tool");
        tool.setHumanName(SimInfo.getResource("Tape_Recorder/Player"));
        tool = new TToolBorn(palette, "oscillos.gif", new Oscilloscope(SimInfo, null), 3);
        tool.setUniqueName("Oscilloscope tool");
        tool.setHumanName(SimInfo.getResource("Oscilloscope"));
        tool = new TToolBorn(palette, "analizer.gif", new FourierAnalizer(SimInfo, null), 3);
        tool.setUniqueName("Fourier analyzer tool");
        tool.setHumanName(SimInfo.getResource("Fourier_Analyzer"));
        tool = new TToolBorn(palette, "hz.gif", new FrequencyMeter(SimInfo, null), 3);
        tool.setUniqueName("Frequency meter tool");
        tool.setHumanName(SimInfo.getResource("Frequency_Meter"));
        tool = new TToolBorn(palette, "db.gif", new SoundLevelMeter(SimInfo, null), 3);
        tool.setUniqueName("Sound level meter tool");
        tool.setHumanName(SimInfo.getResource("Sound_Level_Meter"));
        tool = new TToolBorn(palette, "sec.gif", new TimerElement(SimInfo, null), 1);
        tool.setUniqueName("Clock tool");
        tool.setHumanName(SimInfo.getResource("Clock"));
        tool = new TToolDNDBorn(palette, "tapemeasure.gif", new TapeMeasure(SimInfo, null), 10);
        tool.setUniqueName("Tape measure tool");
        tool.setHumanName(SimInfo.getResource("Tape_Measure"));
        tool = new TToolBorn(palette, "protractortool.gif", new Protractor(SimInfo, null), 10);
        tool.setUniqueName("Protractor tool");
        tool.setHumanName(SimInfo.getResource("Protractor"));
        tool = new TToolBorn(palette, "graph.gif", new TGraphElement(SimInfo, null), 10);
        tool.setUniqueName("Graph tool");
        tool.setHumanName(SimInfo.getResource("Graph"));

        // Here we construct SOURCES-palette
        palette = new TPaletteXFixed(this, 3, false);
        palette.setRefPoint(getRootSightRect().width + 5, 258);
        palette.setUniqueName(sourcesPaletteName);
        palette.setHumanName(SimInfo.getResource("Sources_Palette"));
        tool = new TToolBorn(palette, "sinetool.jpg", new SineGenerator(SimInfo, null), 10);
        tool.setUniqueName("Signal generator tool");
        tool.setHumanName(SimInfo.getResource("Signal_Generator"));
        tool = new TToolBorn(palette, "piano.jpg", new Piano(SimInfo, null), 4);
        tool.setUniqueName("Piano tool");
        tool.setHumanName(SimInfo.getResource("Piano"));
        tool = new TToolBorn(palette, "phone.jpg", new Telephone(SimInfo, null), 3);
        tool.setUniqueName("Telephone tool");
        tool.setHumanName(SimInfo.getResource("Telephone"));
        tool = new TToolBorn(palette, "flutetool.gif", new Flute(SimInfo, null), 20);
        tool.setUniqueName("Flute tool");
        tool.setHumanName(SimInfo.getResource("Flute"));
        tool = new TToolBorn(palette, "drumtool.gif", new Drum(SimInfo, null), 20);
        tool.setUniqueName("Drum tool");
        tool.setHumanName(SimInfo.getResource("Drum"));
        tool = new TToolBorn(palette, "trumpettool.gif", new Trumpet(SimInfo, null), 20);
        tool.setUniqueName("Trumpet tool");
        tool.setHumanName(SimInfo.getResource("Trumpet"));
        tool = new TToolBorn(palette, "viotool.jpg", new Violin(SimInfo, null), 10);
        tool.setUniqueName("Violin tool");
        tool.setHumanName(SimInfo.getResource("Violin"));
        tool = new TToolBorn(palette, "smguitar.jpg", new Guitar(SimInfo, null), 20);
        tool.setUniqueName("Guitar tool");
        tool.setHumanName(SimInfo.getResource("Guitar"));
        tool = new TToolBorn(palette, "forktool.jpg", new TurningFork(SimInfo, null), 10);
        tool.setUniqueName("Turning fork tool");
        tool.setHumanName(SimInfo.getResource("Tuning_Fork"));
        tool = new TToolBorn(palette, "rbox.gif", new ResonaceBox(SimInfo, null), 10);
        tool.setUniqueName("Resonance box tool");
        tool.setHumanName(SimInfo.getResource("Tuning_Fork_Box"));

        // Here we construct all-purposed trackers
        progressTracer = new ProgressTracer(((SoundLabApplet) (SimInfo.applet)).getProgressBar(),
                ((SoundLabApplet) (SimInfo.applet)).getStatusBar());
        terminalTracer = new TerminalTracer(SimInfo, null);

        SimInfo.disableWrite();
    }

    /**
     * Mode palette is placed at the left edge, 5 units below the root area.
     */
    public TToolPaletteBase createModePalette(String name) {
        TToolPaletteBase palette = new TPaletteYFixed(this, 1, false, true, name);
        palette.setRefPoint(0, getRootSightRect().height + 5);
        return palette;
    }

    /**
     * Shape palette uses the same row as the mode palette, shifted 107 units right.
     */
    public TToolPaletteBase createShapePalette(String name) {
        TToolPaletteBase palette = new TPaletteYFixed(this, 1, false, name);
        palette.setRefPoint(107, getRootSightRect().height + 5);
        return palette;
    }

    /**
     * Records a "delay" action in the script player before each real action, so a replay keeps the
     * pauses between user actions.
     */
    public void executeAction(String name, String[] coms) {
        int delay = (int) delayTimer.getTime();
        // Caps the recorded pause: an elapsed value of 2500 is stored as 1000, while 300 stays
        // 300.
        delay = (delay > 1000) ? 1000 : delay;
        String[] delayComs = {delay + ""};
        SimInfo.scriptPlayer.registerAction("delay", delayComs);
        super.executeAction(name, coms);
        // Restarting after the action means the next delay measures only the time since this
        // action finished.
        delayTimer.start();
    }

    // Forms rectangle available for positioning sights
    // at root simulation sight
    public Rectangle getRootSightRect() {
        // Takes the applet size and subtracts the side palette column and the bottom palette
        // strip; for an 800x600 applet on a non-Mac system this gives (0, 0, 694, 531).
        Dimension dim = ((Component) (SimInfo.applet)).getSize();
        if (SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X) {
            return new Rectangle(1,
                    1,
                    dim.width - 105,
                    dim.height - 25 - 43
            );
        } else {
            return new Rectangle(0,
                    0,
                    dim.width - 106,
                    dim.height - 25 - 44
            );
        }
    }

    /**
     * Order matters: super.Initialize runs first, then actions are registered, so later scripted
     * calls such as "pressTool" find their handlers.
     */
    public void Initialize() {
        super.Initialize();
        addAction(new ActionAddPoint(SimInfo));
        addAction(new ActionRemoveLastPoint(SimInfo));
        addAction(new DelayAction(SimInfo));
        addAction(new PlaySound(SimInfo));
        addAction(new MouseUpAction(SimInfo));
        addAction(new MouseDownAction(SimInfo));
        addAction(new ChangeOctaveAction(SimInfo));
        addAction(new ActionDragTo(SimInfo));

        // Blocks until the progress tracer has no tasks left, polling every 100 ms; an interrupt
        // does not end the wait.
        while (progressTracer.taskCount() > 0) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {
            }
        }

        AudioClip connectClip = null;
        try {
            //try to disable checking file-read permission...
            PolicyEngine.assertPermission(PermissionID.SYSTEM);
        } catch (Throwable exc) {
        }
        // Builds a file URL from tempFolder; a malformed URL only prints a message, and the
        // terminal tracer then gets no connect sound.
        try {
            connectClip = super.SimInfo.applet.getAudioClip(new URL("file:" + tempFolder + "connect.au"));
            terminalTracer.setConnectSound(connectClip);
        } catch (MalformedURLException mue) {
            Utilites.print("Can't obtain audio file");
        }

        // Starts delayTimer so that the first executeAction measures from the end of
        // initialization.
        delayTimer.start();

        // Presses tool 0 of the tools palette (the select tool) through executeAction, so the
        // press is recorded like any user action.
        String[] comsM = {getPalette(toolsPaletteName).getTool(0).getUniqueName()};
        SimInfo.simulator.executeAction("pressTool", comsM);
    }

    /**
     * Both tracers are stopped while super.loadState replaces the state and are restarted
     * afterwards, even when loading returns false.
     */
    public boolean loadState() {
        terminalTracer.stop();
        progressTracer.stop();
        boolean result = super.loadState();
        progressTracer.start();
        terminalTracer.start();
        return result;
    }

    /**
     * Walks every element under the root. For each element whose first sight implements
     * MouseUpListener, it converts the click to that sight's coordinates and runs a "mouseUp"
     * action carrying the element name and the converted point. Elements without sights are
     * skipped.
     */
    public boolean mouseUp(MouseEvent evt, int x, int y) {
        ElementsBrowser browser = new ElementsBrowser(rootElement);
        TElementBase element = null;
        while (browser.hasMoreElements()) {
            element = browser.getElement();
            if (element.elementSights.size() > 0) {
                TSightBase sight = element.getSight(0);
                if (sight instanceof MouseUpListener) {
                    // A fresh Point for each element, because globalPrepare converts it in place
                    // and a shared point would carry one sight's conversion into the next.
                    Point p = new Point(x, y);
                    sight.globalPrepare(p);
                    String coms[] = {element.getUniqueName(), Integer.toString(p.x), Integer.toString(p.y)};
                    executeAction("mouseUp", coms);
                }
            }
        }

        // don't forget super implementation call:
        return super.mouseUp(evt, x, y);
    }

    public void outOfMemoryMessage() {
        new TMessageBox(SimInfo,
                SimInfo.applet.getFrame(),
                SimInfo.getResource("System_Error"),
                SimInfo.getResource("Out_of_free_memory._") +
                        SimInfo.getResource("Close_other_applications,_") +
                        SimInfo.getResource("and_restart_simulator")
        );
    }

    public void outOfMemoryWarning() {
        new TMessageBox(SimInfo,
                SimInfo.applet.getFrame(),
                SimInfo.getResource("System_Warning"),
                SimInfo.getResource("Simulator_is_running_at_lo") +
                        SimInfo.getResource("Close_other_applications_t")
        );
    }

    /**
     * Index 1 is the hammer tool by constructor order; a NullPointerException, such as when no
     * palette has this name, is ignored.
     */
    public void setHammerToolEnabled(boolean state) {
        try {
            if (state) {
                getPalette(toolsPaletteName).getTool(1).enable();
            } else {
                getPalette(toolsPaletteName).getTool(1).disable();
            }
        }
        catch (NullPointerException npe) {
        }
    }

    /**
     * Toggles all tools except the select tool in the tools palette, the whole media and sources
     * palettes, and the measurement palette except its last three tools.
     */
    public void setToolPaletteEnabled(boolean state) {
        if (state) {
            TToolPaletteBase palette = getPalette(toolsPaletteName);
            for (int i = 1; i < palette.tools.size(); i++) {
                palette.getTool(i).enable();
            }
            getPalette(mediaPaletteName).enable();
            palette = getPalette(measurementPaletteName);
            // With nine measurement tools the bound is 6, so indexes 0 to 5 (recorder through
            // clock) change state.
            for (int i = 0; i < palette.tools.size() - 3; i++) {
                palette.getTool(i).enable();
            }
            getPalette(sourcesPaletteName).enable();
        } else {
            TToolPaletteBase palette = getPalette(toolsPaletteName);
            for (int i = 1; i < palette.tools.size(); i++) {
                palette.getTool(i).disable();
            }
            getPalette(mediaPaletteName).disable();
            palette = getPalette(measurementPaletteName);
            for (int i = 0; i < palette.tools.size() - 3; i++) {
                palette.getTool(i).disable();
            }
            getPalette(sourcesPaletteName).disable();
        }
    }

}
