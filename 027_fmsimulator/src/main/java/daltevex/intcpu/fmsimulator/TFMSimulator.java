/*
 * Builds and runs the force-and-motion simulator: it sets up the palettes and tools, tracks how
 * many force, acceleration and background-hiding elements exist, and switches tools and
 * root-element settings on or off as elements are created and destroyed. The constructor creates
 * the palettes and tools. Initialize then loads images, creates the timer and presses a starting
 * tool. rfElementBorned and rfElementDestroy keep the counters in step with the layout, and
 * Externalize/Internalize save and restore those counters. Steady, impulsive and thruster forces
 * exclude the acceleration tool, and an acceleration element excludes the steady and impulsive
 * force tools and gravity, both through the shared forceNumber and accNumber counters.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolKiller;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergySystemAdapter;
import daltevex.intcpu.energytool.EnergyThinkingEngine;
import daltevex.intcpu.energytool.FMEnergyTool;
import daltevex.intcpu.energytool.GlobalClock;
import daltevex.intcpu.energytool.InitEnergySystemAction;
import daltevex.intcpu.enm.images.ImagePointer;
import daltevex.intcpu.graphtool.SlopeMeter;
import daltevex.intcpu.graphtool.TGraphElement;
import daltevex.intcpu.graphtool.TIntegrator;
import daltevex.intcpu.measure.Protractor;
import daltevex.intcpu.measure.TapeMeasure;
import daltevex.intcpu.util.ActionDragTo;
import daltevex.intcpu.util.TToolDNDBorn;

/**
 * Also serves as the clock (getTime) and the engine that groups energy holders into an energy
 * system (resolveEnergySystem).
 */
public class TFMSimulator extends TSimulatorBase
        implements GlobalClock, EnergyThinkingEngine {
    /**
     * Height in pixels kept free below the working rectangle for the palettes; the rectangle's
     * height is the applet height minus this value.
     */
    final static int PALETTE_SPACE = 150;
    // The number of force and acceleration elements in the whole layout.
    protected int forceNumber = 0;
    /**
     * forceNumber counts TFMEffort, TFMImpulsiveForce and TFMThruster elements, and accNumber
     * counts TFMAcceleration elements, as counted in rfElementBorned and rfElementDestroy.
     */
    protected int accNumber = 0;
    // The number of removers of the coordinate system.
    protected int csremovers = 0;
    // To save the visibility of the coordinate system's parts.
    protected boolean[] first_state = new boolean[]{true, true, true, true};
    // To save the values of the gravity's visibility
    protected boolean firstShowGravity;

    /**
     * Set in Initialize when the timer element "simtimer" is created, and looked up again by that
     * name in Internalize.
     */
    public TFMTimer Timer;
    public Image terraImage;
    public Image moonImage;
    public Image otherImage;
    public Image jupiterImage;
    /**
     * True from a G key press until its release, as tracked by keyDown and keyUp.
     */
    boolean is_G_KeyPushed = false;

    /**
     * The order of steps matters: the root element must be set before the palettes and tools are
     * created, and every tool lookup by unique name elsewhere depends on the names given here.
     */
    public TFMSimulator(SimInfoCLASS SI) {
        super(false, SI);
        SI.addImagePackageObject(new ImagePointer());

        TFMRootElement rel = new TFMRootElement(SI);

        setRootElement(rel);

        new TFMPalette(this, 7, false, "tool palette").setHumanName(SI.getResource("tool_palette"));
        new TRewindPalette(this, 1, false, "rewind").setHumanName(SI.getResource("rewind"));
        // Working rectangle inset 5 px on the left, top and right, with PALETTE_SPACE kept free at
        // the bottom. For an 800x600 applet it is (5,5,790,450), so palettes 3, 2 and 0 get
        // reference points (649,465), (5,465) and (683,465), each 10 px below the rectangle.
        Rectangle rect = new Rectangle(5, 5, SI.applet.getSize().width - 10, SI.applet.getSize().height - PALETTE_SPACE);
        getPalette(3).setRefPoint(rect.x + rect.width - 146, rect.y + rect.height + 10);
        getPalette(2).setRefPoint(rect.x, rect.y + rect.height + 10);
        getPalette(0).setRefPoint(rect.x + rect.width - 112, rect.y + rect.height + 10);


        // Palette 3 holds the rewind tool; it is the only palette that rfChangeMode re-enables on
        // pause.
        TToolBase t = new TToolRewind(
                getPalette(3),
                "rewind.gif");
        t.setHumanName(SI.getResource("Rewind"));
        // Initialize later fetches elements named TFMTimer, TGravity, TNetForce and Force by name
        // and calls Initialize on each, so those names must resolve by then.
        new TFMTimer(SI);
        new TNetForce(SI);
        new TGravity(SI);
        new Force(SI);

        // The tools on palette 2 get unique names, and later code finds them by these exact
        // strings, for example "Acceleration tool", "Steady Force tool", "Impulsive force tool"
        // and "Free spring tool". Renaming one breaks those lookups.
        t = new SelectTool(getPalette(2), "select.gif");
        ((TGraphObjectBase) t).setUniqueName("Select tool");
        t.setHumanName(SI.getResource("Select"));


        ((SelectTool) t).checkBoundsOnElementDragging(false);

        t = new TToolKiller(
                getPalette(2),
                "killtool.gif");
        ((TGraphObjectBase) t).setUniqueName("Delete tool");
        t.setHumanName(SI.getResource("Delete"));

        t = new TToolRemoveCS(
                getPalette(2),
                "cstool.gif");
        ((TGraphObjectBase) t).setUniqueName("Show/Hide background button");
        t.setHumanName(SI.getResource("Show/Hide_Background"));

        t = new TToolBorn(
                getPalette(2),
                "graph.gif",
                new TGraphElement(SI, null),
                4);
        ((TGraphObjectBase) t).setUniqueName("Graph  tool");
        t.setHumanName(SI.getResource("Graph"));
        // Palette slot order follows creation order, so the select tool is created first here.
        t = new TToolBornBody(
                getPalette(2),
                "body1.gif",
                new TFMBodyElement(SI, null),
                10);
        ((TGraphObjectBase) t).setUniqueName("Body tool");
        t.setHumanName(SI.getResource("Object_(Body)"));
        t = new TToolDragBorn(
                getPalette(2),
                "fc.gif",
                new TFMEffort(SI, null),
                20);
        ((TGraphObjectBase) t).setUniqueName("Steady Force tool");
        t.setHumanName(SI.getResource("Force"));
        t = new TToolDragBorn(
                getPalette(2),
                "f.gif",
                new TFMImpulsiveForce(SI, null),
                20);
        ((TGraphObjectBase) t).setUniqueName("Impulsive force tool");
        t.setHumanName(SI.getResource("Impulsive_Force"));
        t = new TToolDragBorn(
                getPalette(2),
                "v.gif",
                new TFMVelocity(SI, null),
                20);
        ((TGraphObjectBase) t).setUniqueName("Velocity tool");
        t.setHumanName(SI.getResource("Velocity"));
        t = new TToolDragBorn(
                getPalette(2),
                "a.gif",
                new TFMAcceleration(SI, null),
                20);
        ((TGraphObjectBase) t).setUniqueName("Acceleration tool");
        t.setHumanName(SI.getResource("Acceleration"));
        t = new TToolBorn(
                getPalette(2),
                "launch.gif",
                new TFMLauncherBase(SI, null),
                5);
        ((TGraphObjectBase) t).setUniqueName("Launcher tool");
        t.setHumanName(SI.getResource("Launcher"));
        t = new TToolBorn(
                getPalette(2),
                "explod.gif",
                new TExploder(SI, null),
                5);
        ((TGraphObjectBase) t).setUniqueName("Exploder tool");
        t.setHumanName(SI.getResource("Exploder"));
        t = new TToolBorn(
                getPalette(2),
                "thruster.gif",
                new TFMThruster(SI, null),
                5);
        ((TGraphObjectBase) t).setUniqueName("Thruster tool");
        t.setHumanName(SI.getResource("Thruster"));
        t = new TToolBornDiagram(
                getPalette(2),
                "d.gif");
        ((TGraphObjectBase) t).setUniqueName("Diagram tool");
        t.setHumanName(SI.getResource("Force_Diagram"));
        t = new TToolBorn(
                getPalette(2),
                "spring.gif",
                new SpringBase(SI, null), 3);
        ((TGraphObjectBase) t).setUniqueName("Free spring tool");
        t.setHumanName(SI.getResource("Vertical_Spring"));
        t = new TToolBorn(
                getPalette(2),
                "track.gif",
                new Track(SI, null), 3);
        ((TGraphObjectBase) t).setUniqueName("Track tool");
        t.setHumanName(SI.getResource("Track"));
        t = new TToolBorn(
                getPalette(2),
                "hspr.gif", new Spring(SI, null), 3);
        ((TGraphObjectBase) t).setUniqueName("Spring on the track");
        t.setHumanName(SI.getResource("Horizontal_Spring"));

        t = new TToolBorn(
                getPalette(2),
                "protractortool.gif", new Protractor(SI, null), 6);
        ((TGraphObjectBase) t).setUniqueName("Protractor tool");
        t.setHumanName(SI.getResource("Protractor"));
        t = new TToolDNDBorn(
                getPalette(2),
                "tapemeasure.gif", new TapeMeasure(SI, null), 6);
        ((TGraphObjectBase) t).setUniqueName("Tape measure tool");
        t.setHumanName(SI.getResource("Tape_Measure"));
        t = new TToolBorn(
                getPalette(2),
                "integr.gif",
                new TIntegrator(SI, null), 2);
        ((TGraphObjectBase) t).setUniqueName("Accumulation meter tool");
        t.setHumanName(SI.getResource("Accumulation_Meter"));
        t = new TToolBorn(
                getPalette(2),
                "slope.gif",
                new SlopeMeter(SI, null), 2);
        ((TGraphObjectBase) t).setUniqueName("Slope meter tool");
        t.setHumanName(SI.getResource("Slope_Meter"));
        t = new FMEnergyTool(
                getPalette(2),
                "e.gif");
        ((TGraphObjectBase) t).setUniqueName("Energy changes bar tool");
        t.setHumanName(SI.getResource("Energy_Change_Bars"));
        SI.disableWrite();
        // Sets the static isMac flag: it is false only when the lower-cased os.name starts with
        // "win" or "nt", and true for every other name.
        String osName = System.getProperty("os.name").toLowerCase();
        // Any system that is not Windows is treated as Mac.
        isMac = !(osName.regionMatches(0, "win", 0, 3) |
                osName.regionMatches(0, "nt", 0, 2));
    }

    /**
     * Static, so every simulator instance shares it, and each constructor call sets it again.
     */
    public static boolean isMac = false;

    /**
     * Mode palette with three slots.
     */
    protected TToolPaletteBase createModePalette(String title) {
        return new TPaletteXFixed(this, 3, false, true, title);
    }

    /**
     * Shape palette with ten slots, anchored 354 px from the right and 100 px from the bottom of
     * the applet, for example at (446,500) in an 800x600 applet.
     */
    protected TToolPaletteBase createShapePalette(String title) {
        TPaletteXFixed ShapePalette = new TPaletteXFixed(this, 10, false, title);
        int width = SimInfo.applet.getSize().width;
        int height = SimInfo.applet.getSize().height;

         ((GEGraphObjectBase)ShapePalette).setRefPoint(width - 354, height - 100);

        return ShapePalette;
    }

    /**
     * The "Stop" tool is pressed through the action system before the base class tears down, so a
     * running simulation is stopped first.
     */
    public void destroy() {
        executeSystemAction("pressTool", new String[]{"Stop"});
        super.destroy();
    }

    /**
     * Quietly returns if either the tool palette or the acceleration tool is not found.
     */
    void disableAccelerationTool() {
        TToolBase t;
        if (getPalette("tool palette") == null) return;
        if ((t = getPalette("tool palette").getTool("Acceleration tool")) == null) return;
        if (t.isEnabled()) t.disable();
    }

    /**
     * The tool is looked up by the name "Free spring tool" given in the constructor. A failed
     * lookup ends up in the empty catch.
     */
    void disableSprings() {
        try {
            TToolBase t = getPalette("tool palette").getTool("Free spring tool");
            if (t.isEnabled()) t.disable();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing while any acceleration element exists, so springs stay disabled until accNumber
     * is back to zero. Lookup failures end up in the empty catch.
     */
    void enableSprings() {
        if (accNumber != 0) return;
        try {
            TToolBase t = getPalette("tool palette").getTool("Free spring tool");
            if (!t.isEnabled()) t.enable();
        } catch (Exception e) {
        }
    }

    /**
     * Every field written here must be read back in Internalize under the same key.
     */
    public void Externalize(SaveRestoreManager SRI) {
        super.Externalize(SRI);
        SRI.saveField(".forceNumber", forceNumber);
        SRI.saveField(".accNumber", accNumber);
        SRI.saveField(".csremovers", csremovers);
        // All four entries are saved under the same key, one after another. Internalize reads them
        // back in the same loop order, so the two loops must stay in step.
        for (int i = 0; i < first_state.length; i++)
            SRI.saveField(".first_state", first_state[i]);
        SRI.saveField(".firstShowGravity", firstShowGravity);
    } //Externalize

    public synchronized int getCurrentMode() {
        return super.currentMode;
    }

    /**
     * Reads currentTime from the root element, which must be a TFMRootElement.
     */
    public long getTime() {
        return ((TFMRootElement) super.SimInfo.simulator.rootElement).currentTime;
    }


    /**
     * The element initializations and the rough-rect call come before the timer is created, and
     * the starting tool is pressed last, once everything else exists.
     */
    public void Initialize() {
        super.Initialize();
        terraImage = super.SimInfo.getImage("terra.gif");
        moonImage = super.SimInfo.getImage("moon.gif");
        otherImage = super.SimInfo.getImage("space.gif");
        jupiterImage = super.SimInfo.getImage("jupiter.gif");
        super.SimInfo.getElementByName("TFMTimer").Initialize();
        super.SimInfo.getElementByName("TGravity").Initialize();
        super.SimInfo.getElementByName("TNetForce").Initialize();
        super.SimInfo.getElementByName("Force").Initialize();

        TFMRootSight rsight = (TFMRootSight) super.SimInfo.simulator.rootElement.getSight(0);
        rsight.getRoughRect();

        int x = 10;
        int y = 10;
        String TimerUniqueName = "simtimer";

        // Arguments for the "bornElement" action: the class name, then x and y as strings, then
        // the unique name. Here the timer is placed at (10,10) and named "simtimer".
        String[] coms = new String[4];
        coms[0] = "daltevex.intcpu.fmsimulator.TFMTimer";
        coms[1] = "" + x;
        coms[2] = "" + y;
        coms[3] = TimerUniqueName;

        super.SimInfo.simulator.getAction("bornElement").executeAction(coms);

        // The timer is fetched by the name just assigned; Internalize relies on that same name.
        Timer = (TFMTimer) super.SimInfo.simulator.getElementByName(TimerUniqueName);
        String[] st_name = new String[1];
        // Presses the first tool of the tool palette through the "pressTool" action, so a tool is
        // active from the start.
        st_name[0] = ((TGraphObjectBase) ((TSimulatorBase) this).getPalette("tool palette").getTool(0)).getUniqueName();
        ((TSimulatorBase) this).getAction("pressTool").executeAction(st_name);
    } //TFMSimulator::Initialize

    /**
     * Timer is fetched by name rather than saved, because it is an element created in Initialize.
     */
    public void Internalize(SaveRestoreManager SRI) {
        super.Internalize(SRI);
        forceNumber = SRI.getInteger(".forceNumber", forceNumber);
        accNumber = SRI.getInteger(".accNumber", accNumber);
        csremovers = SRI.getInteger(".csremovers", csremovers);
        Timer = (TFMTimer) super.SimInfo.simulator.getElementByName("simtimer");
        for (int i = 0; i < first_state.length; i++)
            first_state[i] = SRI.getBoolean(".first_state", first_state[i]);
        firstShowGravity = SRI.getBoolean(".firstShowGravity", firstShowGravity);
    } //TFMSimulator::Internalize

    public boolean isPauseButtonInPaletter() {
        return true;
    }

    /**
     * Only when exactly one element is selected and it is a thruster, arrow keys steer it. The
     * codes 39, 37, 38 and 40 are the AWT right, left, up and down arrow key codes. Without Shift,
     * right/left/up/down set the direction to 0, 180, 90 or 270 degrees, but only when the
     * simulation is not running. With Shift, up and down rotate by DeltaFi even while running.
     * After every change, rfPropertiesChanged is called so the thruster updates.
     */
    public boolean keyDown(KeyEvent evt, int key) {
        boolean b = super.keyDown(evt, key);
        Vector els = makeAllSelectedElementsList();
        if (els.size() == 1) {
            TElementBase el = (TElementBase) els.elementAt(0);
            if (el instanceof TFMThruster) {
                int code;
                code = evt.getKeyCode();
                switch (code) {
                    case 39: {
                        if (super.currentMode == SimInfoCLASS.modeRun) break;
                        ((TFMThruster) el).Direction.setValue(0.0d);
                        el.rfPropertiesChanged();
                        break;
                    }
                    case 37: {
                        if (super.currentMode == SimInfoCLASS.modeRun) break;
                        ((TFMThruster) el).Direction.setValue(180.0d);
                        el.rfPropertiesChanged();
                        break;
                    }
                    case 38: {
                        if (!evt.isShiftDown()) {
                            if (super.currentMode == SimInfoCLASS.modeRun) break;
                            ((TFMThruster) el).Direction.setValue(90.0d);
                        } else {
                            // Shift+Up adds DeltaFi and wraps values at or above 360. For example,
                            // 350 + 15 = 365 becomes 5.
                            double alpha = ((TFMThruster) el).Direction.getValue() + ((TFMThruster) el).DeltaFi.getValue();
                            if (alpha >= 360) alpha = alpha - 360;
                            ((TFMThruster) el).Direction.setValue(alpha);
                        }
                        el.rfPropertiesChanged();
                        break;
                    }
                    case 40: {
                        if (!evt.isShiftDown()) {
                            if (super.currentMode == SimInfoCLASS.modeRun) break;
                            ((TFMThruster) el).Direction.setValue(270.0d);
                        } else {
                            // Shift+Down subtracts DeltaFi and wraps values at or below 0. For
                            // example, 10 − 15 = −5 becomes 355, and exactly 0 becomes 360.
                            double alpha = ((TFMThruster) el).Direction.getValue() - ((TFMThruster) el).DeltaFi.getValue();
                            if (alpha <= 0) alpha = alpha + 360;
                            ((TFMThruster) el).Direction.setValue(alpha);
                        }
                        el.rfPropertiesChanged();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // The G key flag is updated whatever is selected. A NullPointerException here is
        // swallowed.
        try {
            int kc = evt.getKeyCode();
            if (kc == KeyEvent.VK_G) is_G_KeyPushed = true;
        } catch (NullPointerException ex) {
        }
        return b;
    } //keyDown

    public boolean keyUp(KeyEvent evt, int key) {
        boolean b = super.keyUp(evt, key);

        int kc = evt.getKeyCode();
        if (kc == KeyEvent.VK_G) is_G_KeyPushed = false;
        return b;
    } //keyUp

    /**
     * A press inside the first tool of palette 0 first visits every element. In stop mode each
     * body's time is reset to 0, and every body is refined. The first body with stopAtRun set
     * shows its stopMessage and cancels the press, so the base handler never sees it.
     */
    public boolean mouseDown(MouseEvent evt, int x, int y) {
        if (((TGraphObjectBase) getPalette(0).getTool(0)).globalContains(new Point(x, y))) {
            Vector els = super.SimInfo.simulator.makeAllElementsList();
            for (int i = 0; i < els.size(); i++) {
                TElementBase el = (TElementBase) els.elementAt(i);
                if (el instanceof TFMBodyElement) {
                    TFMBodyElement tb = (TFMBodyElement) el;
                    if (super.SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop)
                        tb.time = 0;
                    tb.refine();
                    if (tb.stopAtRun) {
                        new TMessageBox(SimInfo, SimInfo.applet.getFrame(),
                                tb.getHumanedUniqueName(), tb.stopMessage);
                        return false;
                    }
                }
            }
        }
        return super.mouseDown(evt, x, y);
    }

    /**
     * After the base handling, a pressed TToolButton that is the active tool is pressed again
     * through the "pressTool" action with its unique name, so the press goes through the action
     * system.
     */
    public boolean mouseUp(MouseEvent evt, int x, int y) {
        boolean ret = super.mouseUp(evt, x, y);

        if (super.activTool != null) {
            if ((super.activTool instanceof TToolButton) && super.activTool.isPressed()) {
                String[] coms = new String[1];
                coms[0] = ((TGraphObjectBase) super.activTool).getUniqueName();
                SimInfo.simulator.getAction("pressTool").executeAction(coms);
            }
        }
        return ret;
    }

    /**
     * Adds the simulator-specific actions after the base ones. Other code in this class calls
     * actions by name through getAction, so their names must resolve.
     */
    public void registerActions() {
        super.registerActions();
        addAction(new TActionBornDiagram(SimInfo));
        addAction(new TActionRemoveDiagram(SimInfo));
        addAction(new TActionResizeWhileBorn(SimInfo));
        addAction(new TActionSetResizingFlag(SimInfo));
        addAction(new TActionSetVector(SimInfo));
        addAction(new TActionSetCSOptions(SimInfo));
        addAction(new TActionBornNetForce(SimInfo));
        addAction(new TActionBornOnLauncher(SimInfo));
        addAction(new TActionBornOnExploder(SimInfo));
        addAction(new TActionKillBody(SimInfo));
        addAction(new ActionDragTo(SimInfo));
        addAction(new InitEnergySystemAction(SimInfo));
        addAction(new ActionChangeParent(SimInfo));
    }

    /**
     * Only a single TFMBodyElement forms an energy system, wrapped in an adapter. Any other array,
     * including an empty one or several holders, gives null.
     */
    public EnergySystem resolveEnergySystem(EnergyHolderElement[] ehe) {
        if (ehe.length == 1 && ehe[0] instanceof TFMBodyElement) {
            EnergySystemAdapter ad = new EnergySystemAdapter();
            ad.addElement(ehe[0]);
            return ad;
        }
        return null;
    }

    /**
     * Run disables palettes 1 to 3 but keeps the first tool of palette 2 enabled. Stop enables all
     * three palettes. Pause enables only palette 3, which holds the rewind tool. The base class
     * handles the mode change last.
     */
    public void rfChangeMode(int NewMode) {
        if (NewMode == SimInfoCLASS.modeRun) {
            getPalette(1).disable();
            getPalette(2).disable();
            getPalette(3).disable();
            // The first tool of the tool palette stays usable.
            TToolBase stool = getPalette(2).getTool(0);
            if (!stool.isEnabled()) stool.enable();
        }
        if (NewMode == SimInfoCLASS.modeStop) {
            getPalette(1).enable();
            getPalette(2).enable();
            getPalette(3).enable();
        }
        if (NewMode == SimInfoCLASS.modePause) {
            getPalette(3).enable();
        }
        super.rfChangeMode(NewMode);
    } //TFMSimulator::rfChangeMode

    /**
     * The base class handles the element first. The checks below then compare the exact class
     * name, so subclasses of these classes do not match. CSRemover is the exception, matched with
     * instanceof.
     */
    public void rfElementBorned(TElementBase el) {
        super.rfElementBorned(el);
        String name = el.getClass().getName();
        // Each steady, impulsive or thruster force increases forceNumber and disables the
        // acceleration tool. tryToEnableAccelerationTool and rfElementDestroy enable it again once
        // the count is back to zero.
        if (name.equals("daltevex.intcpu.fmsimulator.TFMEffort")) {
            forceNumber++;
            if (forceNumber != 0) {
                TToolBase t1;
                if ((t1 = ((TSimulatorBase) this).getPalette("tool palette").getTool("Acceleration tool"))
                        .isEnabled()) t1.disable();
                if (forceNumber == 1) {
                }
            }
        }
        if (name.equals("daltevex.intcpu.fmsimulator.TFMImpulsiveForce")) {
            forceNumber++;
            if (forceNumber != 0) {
                TToolBase t1;
                if ((t1 = ((TSimulatorBase) this).getPalette("tool palette").getTool("Acceleration tool"))
                        .isEnabled()) t1.disable();
                if (forceNumber == 1) {
                }
            }
        }
        if (name.equals("daltevex.intcpu.fmsimulator.TFMThruster")) {
            forceNumber++;
            if (forceNumber != 0) {
                TToolBase t2;
                if ((t2 = getPalette(2).getTool("Acceleration tool")).isEnabled()) t2.disable();
                if (forceNumber == 1) {
                }
            }
        }
        // An acceleration element excludes forces and gravity. It disables the steady and
        // impulsive force tools, sets the gravity source to the "None" resource and disables it,
        // clears and disables the gravity-level display and level, and turns off net-force
        // display.
        if (name.equals("daltevex.intcpu.fmsimulator.TFMAcceleration")) {
            accNumber++;
            if (accNumber != 0) {
                TToolBase t3, t4;
                t3 = ((TSimulatorBase) this).getPalette("tool palette").getTool("Steady Force tool");
                t4 = ((TSimulatorBase) this).getPalette("tool palette").getTool("Impulsive force tool");
                if (t3.isEnabled()) t3.disable();
                if (t4.isEnabled()) t4.disable();

                TBoolswitchProperty gr = ((TFMRootElement) super.SimInfo.simulator.rootElement).GSource;

                gr.setValue(((Resources) super.SimInfo).getResource("None"));
                if (gr.isEnabled()) gr.disable();

                TBoolsetProperty sg = ((TFMRootElement) super.SimInfo.simulator.rootElement).showGravityLevel;
                sg.setValue(new boolean[]{false});
                if (sg.isEnabled()) sg.disable();

                TDoubleProperty grl = ((TFMRootElement) super.SimInfo.simulator.rootElement).grLevel;
                if (grl.isEnabled()) grl.disable();

                ((TFMRootElement) super.rootElement).showNet.setValue(new boolean[]{false});
                int i;
                Vector v = super.rootElement.childElements;
                TElementBase curel;
                // Only direct children of the root are scanned, and for each body the net-force
                // sight is taken off screen if it is showing.
                for (i = 0; i < v.size(); i++) {
                    curel = (TElementBase) v.elementAt(i);
                    if (curel instanceof TFMBodyElement) {
                        TNetSight ns = (TNetSight) ((TFMBodyElement) curel).Net.getSight(0);
                        if (!ns.isHidden()) ns.removeFromScreen();
                    }
                }
            }
        }
        // A new body tells its parent exploder, launcher or body holder about itself. Bodies born
        // on an exploder or a launcher are marked launched. An exception from the exploder is
        // printed rather than thrown.
        if (name.equals("daltevex.intcpu.fmsimulator.TFMBodyElement")) {
            TElementBase par;
            par = el.getElParent();
            if (par instanceof TExploder) {
                try {
                    ((TExploder) par).rfBodyBorned((TFMBodyElement) el);
                } catch (Exception exc) {
                    System.out.println(exc.getMessage());
                }
                ((TFMBodyElement) el).setLaunched(true);
            }
            if (par instanceof TFMLauncherBase) {
                ((TFMLauncherBase) par).rfBodyBorned((TFMBodyElement) el);
                ((TFMBodyElement) el).setLaunched(true);
            }
            if (par instanceof BodyHolder) {
                ((BodyHolder) par).rfBodyBorned((TFMBodyElement) el);
            }
            // A body with no net-force element gets one created here.
            if (((TFMBodyElement) el).Net == null) {
                ((TFMBodyElement) el).bornNetForce();
            }
        }
        // Springs, launchers and exploders report to a SpringHolder or Track parent, if the parent
        // is one.
        if (name.equals("daltevex.intcpu.fmsimulator.Spring")) {
            TElementBase par = el.getElParent();
            if (par instanceof SpringHolder)
                ((SpringHolder) par).rfSpringBorned((Spring) el);
        }
        if (name.equals("daltevex.intcpu.fmsimulator.TFMLauncherBase")) {
            TElementBase pElement = el.getElParent();
            if (pElement instanceof Track)
                ((Track) pElement).rfLauncherBorned((TFMLauncherBase) el);
        }
        if (name.equals("daltevex.intcpu.fmsimulator.TExploder")) {
            TElementBase pElement = el.getElParent();
            if (pElement instanceof Track)
                ((Track) pElement).rfExploderBorned((TExploder) el);
        }
        // When the first remover arrives (csremovers was 0), it saves the four coordinate-system
        // visibility flags and whether gravity level was shown. Later removers keep that saved
        // state, so rfElementDestroy can restore it when the last remover goes. Every remover that
        // hides the background blanks all four parts and the gravity level.
        if (el instanceof CSRemover) {
            boolean b1 = ((CSRemover) el).isCSMustBeRemoved();
            boolean b2 = ((CSRemover) el).isCSMustBeRescaled();
            if (b1) {
                boolean wis[] = new boolean[]{false, false, false, false};
                if (csremovers == 0) {
                    boolean[] sst = ((TFMRootElement) super.SimInfo.simulator.rootElement).CSEnabled.getValue();
                    for (int i = 0; i < sst.length; i++) first_state[i] = sst[i];
                    firstShowGravity = ((TFMRootElement) super.SimInfo.simulator.rootElement).showGravityLevel.getValue()[0];
                }
                ((TFMRootElement) super.SimInfo.simulator.rootElement).setCSVisibility(wis);
                ((TFMRootElement) super.SimInfo.simulator.rootElement).hideGravityLevel();
                csremovers++;
            }
            // Rescaling is separate from hiding: both axes get the remover's pixel step and value
            // step.
            if (b2) {
                int stepPxls = ((CSRemover) el).getStepPxls();
                double step = ((CSRemover) el).getStep();
                ((TFMRootElement) super.SimInfo.simulator.rootElement).setScales(stepPxls, stepPxls, step, step);
            }
        }
    } //TFMSimulator::rfElementBorned

    /**
     * Counters are updated before the base class handles the destruction.
     */
    public void rfElementDestroy(TElementBase el) {

        String name = el.getClass().getName();
        TElementBase b; //parent
        // Removing a steady or impulsive force re-refines its parent, which must be a
        // TFMBodyElement. A NullPointerException is swallowed.
        if (name.equals("daltevex.intcpu.fmsimulator.TFMEffort")) {
            forceNumber--;
            try {
                b = el.getElParent();
                if (b != null)
                    ((TFMBodyElement) b).refine();
            } catch (NullPointerException exc) {
            }
        }
        if (name.equals("daltevex.intcpu.fmsimulator.TFMImpulsiveForce")) {
            forceNumber--;
            try {
                b = el.getElParent();
                if (b != null)
                    ((TFMBodyElement) b).refine();
            } catch (NullPointerException exc) {
            }
        }
        if (name.equals("daltevex.intcpu.fmsimulator.TFMThruster")) {
            forceNumber--;
        }
        // When the last acceleration element goes, the steady and impulsive force tools and the
        // gravity source are enabled again. The parent body is then told its acceleration is gone
        // and is refined. A NullPointerException in any of these steps is swallowed.
        if (name.equals("daltevex.intcpu.fmsimulator.TFMAcceleration")) {
            accNumber--;
            try {
                if (accNumber == 0) {
                    TToolBase t3, t4;
                    t3 = ((TSimulatorBase) this).getPalette("tool palette").getTool("Steady Force tool");
                    t4 = ((TSimulatorBase) this).getPalette("tool palette").getTool("Impulsive force tool");
                    if (!t3.isEnabled()) t3.enable();
                    if (!t4.isEnabled()) t4.enable();
                    TBoolswitchProperty gr = ((TFMRootElement) super.SimInfo.simulator.rootElement).GSource;
                    if (!gr.isEnabled()) gr.enable();
                }
                ((TFMBodyElement) el.getElParent()).rfAccelerationKilled();
                ((TFMBodyElement) el.getElParent()).refine();
            } catch (NullPointerException exc) {
            }
        }
        // Checked on every destruction, not only for forces. With no forces left, the acceleration
        // tool is enabled only if the gravity source is the "None" resource. If reading the source
        // fails, gr_on stays false and the tool may be enabled.
        if (forceNumber == 0) {
            TToolBase t1;
            t1 = ((TSimulatorBase) this).getPalette("tool palette").getTool("Acceleration tool");
            boolean gr_on = false;
            String gr_source;
            try {
                gr_source = ((TFMRootElement) super.SimInfo.simulator.rootElement).GSource.getValue();
                gr_on = !gr_source.equals(((Resources) super.SimInfo).getResource("None"));
            } catch (Exception ex) {
            }
            if (!t1.isEnabled() && !gr_on) t1.enable();
        }
        // The parent is notified only if it is a body.
        if (name.equals("daltevex.intcpu.fmsimulator.TFMVelocity")) {
            TElementBase p1;
            p1 = el.getElParent();
            if (p1 instanceof TFMBodyElement) {
                ((TFMBodyElement) p1).rfVelocityKilled();
            }
        }

        // The parent exploder, launcher or body holder is notified of the body's removal, the same
        // parents that rfElementBorned notifies of a birth.
        if (name.equals("daltevex.intcpu.fmsimulator.TFMBodyElement")) {
            TElementBase p1;
            p1 = el.getElParent();
            if (p1 instanceof TExploder) {
                ((TExploder) p1).rfBodyKilled(el);
            }
            if (p1 instanceof TFMLauncherBase) {
                ((TFMLauncherBase) p1).rfBodyKilled(el);
            }
            if (p1 instanceof BodyHolder) {
                ((BodyHolder) p1).rfBodyKilled((TFMBodyElement) el);
            }
        }
        // Only removers that hid the background are counted down. When the count reaches 0, the
        // visibility saved by the first remover is restored. The gravity level is shown again on
        // each such removal whenever the saved state says it was shown.
        if (el instanceof CSRemover) {
            boolean b1 = ((CSRemover) el).isCSMustBeRemoved();
            if (b1) {
                csremovers--;
                if (csremovers == 0) {
                    ((TFMRootElement) super.SimInfo.simulator.rootElement).setCSVisibility(first_state);
                }
                if (firstShowGravity)
                    ((TFMRootElement) super.SimInfo.simulator.rootElement).showGravityLevel();
            }
        }
        super.rfElementDestroy(el);
    } //TFMSimulator::rfElementDestroy


    /**
     * Unlike rfElementDestroy, this only checks forceNumber and does not look at the gravity
     * source. Lookup failures end up in the empty catch.
     */
    void tryToEnableAccelerationTool() {
        TToolBase t;
        if (forceNumber != 0) return;
        try {
            t = getPalette("tool palette").getTool("Acceleration tool");
            if (!t.isEnabled()) t.enable();
        } catch (Exception e) {
        }
    }


} //TFMSimulator
