/*
 * Holds the background element of a mechanics simulation: its user-editable settings for axes,
 * grids, gravity source, vector display, path drawing and timing, and the clock that drives body
 * motion. When settings are applied, rfPropertiesChanged pushes them to the root sight, the scales
 * and every body, track and effort in the simulator. Entering run mode snapshots the element list,
 * initialises each body and starts a thread whose run loop advances currentTime by the refresh
 * period and asks each body to move to that time until the stop time is reached. Pause, resume and
 * stop are handled in rfChangeMode through the shared prevMode and needPressStopTool fields, and a
 * stack of saved times lets the clock be stepped back.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TPropertyBase;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.graphtool.TScale;
import daltevex.intcpu.graphtool.XScale;
import daltevex.intcpu.graphtool.YScale;

/**
 * Acts as the Runnable for the mover thread, exposes elapsed time as its one graph value, and
 * saves clock readings through saveNextState and takePrevState.
 */
public class TFMRootElement extends TElementBase implements Runnable, GraphValueProducer, StateSaver {

    /**
     * Recomputed in rfPropertiesChanged: reset to zero, then set from the selected gravity source
     * and passed to each body.
     */
    public double g = 0.0;  // - ускорение свободного падения
    public TBoolsetProperty CSEnabled;  // - доступность отдельных элементов системы координат
    /**
     * Indices 0 to 6 follow the label order built in the constructor and are read by the
     * VisibleOnRun accessors, e.g. index 4 for elastic forces.
     */
    public TBoolsetProperty VectorsShow;  // - настройки 7 типов векторов в симуляции
    /**
     * Its two flags are passed to each body through setConstrains in rfPropertiesChanged.
     */
    public TBoolsetProperty Motion;  // - какое движение разрешено в пл.извести по осям X,Y
    public TBoolswitchProperty GSource;  // - источник гравитации в симуляциях

    /**
     * Snapshot of all simulator elements taken when a run starts; the mover thread iterates it on
     * every step.
     */
    private Vector els;



    /**
     * Every property is built with a label from the resource table and a vector of option labels;
     * the position of each label in its vector is the index later read from the property's boolean
     * array, so reordering labels changes which setting each accessor reports.
     */
    public TFMRootElement(SimInfoCLASS SimInfo) {
        super(SimInfo, null);
        Vector v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("X_enabled"));
        v.addElement(((Resources) SimInfo).getResource("Y_enabled"));
        v.addElement(((Resources) SimInfo).getResource("X_grid_enabled"));
        v.addElement(((Resources) SimInfo).getResource("Y_grid_enabled"));
        boolean wis[] = new boolean[4];
        wis[0] = true;wis[1] = true;wis[2] = true;wis[3] = true;
        // Indices 0 and 1 switch the X and Y scales, 2 and 3 their grids; all four start enabled.
        CSEnabled = new TBoolsetProperty(this, ((Resources) SimInfo).getResource("Reference_System"), ".CSenabled", wis, v);

        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("X_motion_enabled"));
        v.addElement(((Resources) SimInfo).getResource("Y_motion_enabled"));
        boolean mis[] = {true, true};
        Motion = new TBoolsetProperty(this, ((Resources) SimInfo).getResource("Motion"), "motion", mis, v);

        boolean sis1[] = {true};
        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("show_total_net_force_befor"));
        showNet = new TBoolsetProperty(this, "", "shownet", sis1, v);

        boolean showforces[] = {true};
        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("show_forces_before_run"));
        showForces = new TBoolsetProperty(this, "", "showForces", showforces, v);

        boolean showforcesOnRun[] = {true};
        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("show_forces_on_Run"));
        showForcesOnRun = new TBoolsetProperty(this, "", "showForcesOnRun", showforcesOnRun, v);

        boolean gis1[] = {false};
        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("show_zero_level_of_gravita"));
        showGravityLevel = new TBoolsetProperty(this, "", "showGravityLevel", gis1, v);
        grLevel = new TDoubleProperty(this, ((Resources) SimInfo).getResource("Zero_level_of_gravitationa"), "zeroGrLevel", -1000, 1000, 1, 0);

        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("None"));
        v.addElement(((Resources) SimInfo).getResource("Earth"));
        v.addElement(((Resources) SimInfo).getResource("Moon"));
        v.addElement(((Resources) SimInfo).getResource("Jupiter"));
        // Starts at the None entry, so g stays zero until another source is chosen and applied.
        GSource = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Gravitation_source"), ".Gsource", ((Resources) SimInfo).getResource("None"), v);

        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("Show_other_forces_on_Run"));
        v.addElement(((Resources) SimInfo).getResource("Show_gravitational_forces"));
        v.addElement(((Resources) SimInfo).getResource("Show_normal_forces_on_Run"));
        v.addElement(((Resources) SimInfo).getResource("Show_friction_forces_on_Ru"));
        v.addElement(((Resources) SimInfo).getResource("Show_elastic_forces_on_Run"));
        v.addElement(((Resources) SimInfo).getResource("Show_velocity_on_Run"));
        v.addElement(((Resources) SimInfo).getResource("Show_acceleration_on_Run"));
        wis = new boolean[7];
        wis[0] = true;
        wis[1] = true;
        wis[2] = true;
        wis[3] = true;
        wis[4] = true;
        wis[5] = true;
        // Only the acceleration vector is hidden by default.
        wis[6] = false;
        VectorsShow = new TBoolsetProperty(this, ((Resources) SimInfo).getResource("Show_options"), ".options", wis, v);

        TimeStop = new TIntegerProperty(this, ((Resources) SimInfo).getResource("Stop_time,_seconds"), ".stop", 0, 60, 1, 10);
        RefreshTime = new TIntegerProperty(this, ((Resources) SimInfo).getResource("Refresh_time,_ms"), ".refresh", 20, 200, 10, 100);

        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("dot"));
        v.addElement(((Resources) SimInfo).getResource("picture"));
        v.addElement(((Resources) SimInfo).getResource("velocity"));
        v.addElement(((Resources) SimInfo).getResource("acceleration"));
        DotRepresent = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Represent_path_as"), ".dotrepresent", ((Resources) SimInfo).getResource("dot"), v);
        v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("show_path"));
        boolean pis[] = {false};
        DotDrawer = new TBoolsetProperty(this, "", ".dotdrawer", pis, v);
        DotRefresh = new TIntegerProperty(this, ((Resources) SimInfo).getResource("Display_path,_steps"), "dotrefresh", 1, 100, 1, 10);

        xstep = new TDoubleProperty(this, ((Resources) SimInfo).getResource("Horizontal_step"), "xstep", 1, 500, 1, 50);
        ystep = new TDoubleProperty(this, ((Resources) SimInfo).getResource("Vertical_step"), "ystep", 1, 500, 1, 50);
        currentMode = 0;
    }

    public boolean areElasticForcesVisibleOnRun() {
        return VectorsShow.getValue()[4];
    }

    public boolean areForcesVisibleBeforeRun() {
        boolean sis[] = showForces.getValue();
        return sis[0];
    }

    public boolean areForcesVisibleOnRun() {
        boolean sis[] = showForcesOnRun.getValue();
        return sis[0];
    }

    public boolean areFrictionForcesVisibleOnRun() {
        return VectorsShow.getValue()[3];
    }

    public boolean areGravityVisibleOnRun() {
        return VectorsShow.getValue()[1];
    }

    public boolean areNormalForcesVisibleOnRun() {
        return VectorsShow.getValue()[2];
    }

    public boolean areOtherForcesVisibleOnRun() {
        return VectorsShow.getValue()[0];
    }

    /**
     * Empties the saved-time stack by resetting the count and replacing the array with a fresh one
     * of ten slots.
     */
    public void clearStates() {
        n = 0;
        currentTimes = new long[10];
    }

    public TElementBase clone(TElementBase _elParent) {
        return null;
    }

    public TElementBase clone(TSimulatorBase _simParent) {
        return new TFMRootElement(SimInfo);
    }

    /**
     * Takes both scales of the first sight off the screen before the base class destroys the
     * element.
     */
    public boolean destroy() {
        ((TScale) ((TFMRootSight) getSight(0)).xscale).removeFromScreen();
        ((TScale) ((TFMRootSight) getSight(0)).yscale).removeFromScreen();
        return super.destroy();
    }

    public void disableGravitation() {
        GSource.setValue(((Resources) SimInfo).getResource("None"));
        rfPropertiesChanged();
    }

    public void enableGravitation() {
    }

    /**
     * The step equals the refresh period in milliseconds, so simulated time advances by the same
     * amount as the intended delay between frames.
     */
    public long estimateTimeStep() {
        return RefreshTime.getValue();
    }

    protected void fillSightVector() {
        addSight(new TFMRootSight(this));
    }

    public Point getCSCenter() {
        return ((TFMRootSight) getSight(0)).getCSCenter();
    }

    public double getG() {
        return g;
    }

    /**
     * The single Time value lets graphs plot other quantities against elapsed simulated seconds.
     */
    public GraphValue[] getGraphValues() {
        return new GraphValue[]{Time};
    }

    public String getHumanName() {
        return ((Resources) SimInfo).getResource("Background");
    }

    public double getZeroLevel() {
        return grLevel.getValue();
    }

    /**
     * Hides the zero-level line only when it is showing and records the change in the
     * showGravityLevel property, so the next rfPropertiesChanged keeps it hidden.
     */
    public void hideGravityLevel() {
        TFMRootSight rsight = (TFMRootSight) getSight(0);
        if (!rsight.zeroLevel.isHidden()) {
            rsight.zeroLevel.removeFromScreen();
        }
        ;
        boolean wis[] = {false};
        showGravityLevel.setValue(wis);
    }

    /**
     * After base initialisation the settings are applied once so scales, background image and
     * bodies match the defaults.
     */
    public void Initialize() {
        super.Initialize();
        setUniqueName("Background");
        rfPropertiesChanged();
    }

    public boolean isAccelerationVisibleOnRun() {
        return VectorsShow.getValue()[6];
    }

    public boolean isCSHotspotVisible() {
        boolean wis[] = CSEnabled.getValue();
        // True only when all four coordinate-system flags are off; any single enabled flag makes
        // it false.
        return !wis[0] & !wis[1] & !wis[2] & !wis[3];
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean isTotalForceVisibleBeforeRun() {
        boolean sis[] = showNet.getValue();
        return sis[0];
    }

    public boolean isVelocityVisibleOnRun() {
        return VectorsShow.getValue()[5];
    }

    public void pressStop() {
        // The stop tool is taken as tool 1 of palette 0; its unique name is passed to the
        // simulator's pressTool action.
        String stopToolName =
                ((TGraphObjectBase) super.SimInfo.simulator.getPalette(0).getTool(1)).getUniqueName();
        super.SimInfo.simulator.getAction("pressTool").
                executeAction(new String[]{stopToolName});
    }

    /**
     * Applies the stored coordinate-system flags without writing them back, using the same show
     * and hide logic as setCSVisibility.
     */
    public void resetCSVisibility() {
        boolean wis[] = CSEnabled.getValue();
        TFMRootSight rsight = (TFMRootSight) getSight(super.SimInfo.simulator.sightMode);
        XScale xscale = rsight.xscale;
        YScale yscale = rsight.yscale;
        // Each scale is put on or removed from the screen only when its hidden state differs from
        // the flag, so repeated calls leave it unchanged.
        if (wis[0]) {
            if (xscale.isHidden()) {
                xscale.putOnScreen();
            }
        } else {
            if (!xscale.isHidden()) {
                xscale.removeFromScreen();
            }
        }
        if (wis[1]) {
            if (yscale.isHidden()) {
                yscale.putOnScreen();
            }
        } else {
            if (!yscale.isHidden()) {
                yscale.removeFromScreen();
            }
        }
        ((TScale) xscale).showGrid(wis[2]);
        xscale.setRedrawFlag(true);
        ((TScale) yscale).showGrid(wis[3]);
        yscale.setRedrawFlag(true);
        // Hotspots come from sight 0 of the root element whatever the current sight mode; all four
        // are shown if any flag is on and hidden only when every flag is off.
        if (wis[0] | wis[1] | wis[2] | wis[3]) {
            for (int i = 0; i < 4; i++) {
                THotSpot hs = super.SimInfo.simulator.rootElement.getSight(0).getHotSpot(i);
                if (!hs.isOnScreen() || hs.isHidden()) {
                    hs.putOnScreen();
                    hs.Show();
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                THotSpot hs = super.SimInfo.simulator.rootElement.getSight(0).getHotSpot(i);
                if (hs.isOnScreen() || !hs.isHidden()) {
                    hs.removeFromScreen();
                    hs.Hide();
                }
            }
        }
    }

    /**
     * Reacts to the transition from prevMode to newMode; each block below tests one pair of modes,
     * and prevMode is updated at the end so the next call sees this call's mode.
     */
    public void rfChangeMode(int newMode) {
        // Starting a run from stop, or restarting while running, rebuilds the element list, resets
        // the clock to zero and prepares every body before the mover thread is created.
        if ((newMode == SimInfoCLASS.modeRun) && ((prevMode == SimInfoCLASS.modeStop) || (prevMode == SimInfoCLASS.modeRun))) {
            els = super.SimInfo.simulator.makeAllElementsList();
            refreshTime = estimateTimeStep();
            currentTime = 0;
            for (int i = 0; i < els.size(); i++) {
                TElementBase el = (TElementBase) els.elementAt(i);
                if (el instanceof TFMBodyElement) {
                    ((TFMBodyElement) el).refine();
                    ((TFMBodyElement) el).initMotion();
                }
            }
            // startedTime therefore records zero, the clock value at which this run began.
            startedTime = currentTime;
            super.rfChangeMode(newMode);
            // The saved-time stack is cleared and the starting time pushed as its first entry, so
            // stepping back stops at zero.
            this.clearStates();
            saveNextState();
            setTimer();
            mover = new Thread(this);
            // With this flag set, the run loop presses the stop tool itself when the stop time is
            // reached.
            needPressStopTool = true;
            mover.start();
        }
        // Pausing suspends the mover thread only if it is still alive, then refreshes the timer
        // display.
        if ((newMode == SimInfoCLASS.modePause) && (prevMode == SimInfoCLASS.modeRun)) {
            if (mover.isAlive()) {
                mover.suspend();
            }
            setTimer();
            super.rfChangeMode(newMode);
        }
        // Resuming from pause pushes the current time onto the stack before letting the mover
        // thread continue.
        if ((newMode == SimInfoCLASS.modeRun) && (prevMode == SimInfoCLASS.modePause)) {
            super.rfChangeMode(newMode);
            this.saveNextState();
            setTimer();
            if (mover != null) {
                mover.resume();
            }
        }
        // Stopping while running clears needPressStopTool before stopping the thread, so the loop
        // does not press the stop tool again; stopping from any other mode sets the flag back for
        // the next run.
        if (newMode == SimInfoCLASS.modeStop) {
            if (prevMode == SimInfoCLASS.modeRun) {
                this.needPressStopTool = false;
                mover.stop();
            } else {
                this.needPressStopTool = true;
            }
            setTimer();
            super.rfChangeMode(newMode);
        }

        prevMode = newMode;
    }

    /**
     * Pushes every current setting to the display and the elements; Initialize and
     * disableGravitation both call it.
     */
    public void rfPropertiesChanged() {
        boolean wis[];
        wis = CSEnabled.getValue();
        setCSVisibility(wis);
        TFMRootSight rsight = (TFMRootSight) getSight(super.SimInfo.simulator.sightMode);
        XScale xscale = rsight.xscale;
        YScale yscale = rsight.yscale;
        // The scale step is half the property value: a horizontal step of 50 gives a scale step of
        // 25, and setScales doubles it back when writing the property.
        xscale.setStep(xstep.getValue()/2);
        yscale.setStep(ystep.getValue()/2);
        xscale.update();
        yscale.update();
        xscale.setRedrawFlag(true);
        yscale.setRedrawFlag(true);
        // placeHotSpots runs after the scale updates, so it sees the new steps.
        rsight.placeHotSpots();
        rsight.setRedrawFlag(true);
        // g is reset first; if the selected source matches none of the four labels it stays zero.
        g = 0;
        String source = GSource.getValue();
        // With no gravity the acceleration tool is offered, the zero-level option is forced off
        // and both zero-level controls are disabled; each of the three gravity sources below
        // instead sets g, disables that tool and re-enables the controls.
        if (source.equals(((Resources) super.SimInfo).getResource("None"))) {
            ((TFMSimulator) super.SimInfo.simulator).tryToEnableAccelerationTool();
            rsight.setImage(super.SimInfo.getImage("space.gif"));
            boolean[] wis1 = {false};
            showGravityLevel.setValue(wis1);
            if (showGravityLevel.isEnabled()) {
                showGravityLevel.disable();
            }
            if (grLevel.isEnabled()) {
                grLevel.disable();
            }
        }
        if (source.equals(((Resources) super.SimInfo).getResource("Earth"))) {
            g = 9.8d;
            ((TFMSimulator) super.SimInfo.simulator).disableAccelerationTool();
            rsight.setImage(super.SimInfo.getImage("terra.gif"));
            if (!showGravityLevel.isEnabled()) {
                showGravityLevel.enable();
            }
            if (!grLevel.isEnabled()) {
                grLevel.enable();
            }
        }
        if (source.equals(((Resources) super.SimInfo).getResource("Moon"))) {
            g = 1.6333333333333335d;
            ((TFMSimulator) super.SimInfo.simulator).disableAccelerationTool();
            rsight.setImage(super.SimInfo.getImage("moon.gif"));
            if (!showGravityLevel.isEnabled()) {
                showGravityLevel.enable();
            }
            if (!grLevel.isEnabled()) {
                grLevel.enable();
            }
        }
        if (source.equals(((Resources) super.SimInfo).getResource("Jupiter"))) {
            g = 24.5d;
            ((TFMSimulator) super.SimInfo.simulator).disableAccelerationTool();
            rsight.setImage(super.SimInfo.getImage("jupiter.gif"));
            if (!showGravityLevel.isEnabled()) {
                showGravityLevel.enable();
            }
            if (!grLevel.isEnabled()) {
                grLevel.enable();
            }
        }
        boolean men[] = Motion.getValue();
        // The zero level is converted from scale units to a pixel row, and the line is moved there
        // whether or not it is shown.
        int grY = rsight.yscale.getParentCoord(grLevel.getValue());
        ((GEGraphObjectBase) rsight.zeroLevel).setRefPoint(0, grY);
        rsight.zeroLevel.setRedrawFlag(true);
        boolean showGrLevel = showGravityLevel.getValue()[0];
        if (showGrLevel) {
            if (rsight.zeroLevel.isHidden()) {
                rsight.zeroLevel.putOnScreen();
            }
        } else {
            if (!rsight.zeroLevel.isHidden()) {
                rsight.zeroLevel.removeFromScreen();
            }
        }

        boolean strobes = false;
        // Strobe settings: whether to draw the path, how to draw it and how many steps apart.
        strobes = DotDrawer.getValue()[0];
        String rep = DotRepresent.getValue();
        int ref = DotRefresh.getValue();
        refreshTime = RefreshTime.getValue();
        // Each body gets the strobe style, motion constraints and the new g; tracks lose their
        // friction properties when there is no gravity, and efforts recompute their own
        // properties.
        Vector els = super.SimInfo.simulator.makeAllElementsList();
        for (int i = 0; i < els.size(); i++) {
            TElementBase el = (TElementBase) els.elementAt(i);
            if (el instanceof TFMBodyElement) {
                TFMBodyElement body = (TFMBodyElement) el;
                body.setStrobeStyle(strobes, rep, ref);
                body.setConstrains(men);
                body.rfGravityChanged(g);
            }
            // Failures while updating a track are printed and the loop goes on to the next
            // element.
            if (el instanceof Track) {
                try {
                    ((Track) el).disableFrictionProperties(source.equals(((Resources) super.SimInfo).getResource("None")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (el instanceof TFMEffort) {
                    el.rfPropertiesChanged();
                }
            }
        }
        // The element named Track is updated again by name; any exception, including a failed cast
        // when it is not a Track, is silently ignored.
        try {
            TElementBase el = super.SimInfo.getElementByName("Track");
            ((Track) el).disableFrictionProperties(source.equals(((Resources) super.SimInfo).getResource("None")));
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the mover thread. Simulated time advances by refreshTime each pass whatever the real
     * elapsed time: with a stop time of 10 s and refresh of 100 ms the loop makes 100 passes,
     * ending with currentTime 10000.
     */
    public void run() {
        long bigStep = 0;
        // A stop time of 0 gives no passes, so the thread goes straight to the stop check.
        long abortTime = TimeStop.getValue() * 1000;
        while (currentTime < abortTime) {
            bigStep = System.currentTimeMillis();
            currentTime = currentTime + refreshTime;
            for (int i = 0; i < els.size(); i++) {
                TElementBase el = (TElementBase) els.elementAt(i);
                if (el instanceof TFMBodyElement) {
                    ((TFMBodyElement) el).makeMotion(currentTime);
                }
            }
            setTimer();
            // The pass's own duration is subtracted from the sleep so frames keep to the refresh
            // period: a pass taking 30 ms with a 100 ms period sleeps 70 ms; a pass that overruns
            // still sleeps 10 ms.
            long worked = System.currentTimeMillis() - bigStep;

            if (worked < refreshTime) {
                try {
                    Thread.sleep(refreshTime - worked);
                } catch (InterruptedException e) {
                }
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {}
            }
        }
        // prevMode is set to stop first, so if pressing the tool leads back into rfChangeMode with
        // the stop mode, it takes the branch that does not stop the mover thread, which is the
        // thread running this code.
        if (this.needPressStopTool) {
            prevMode = SimInfoCLASS.modeStop;
            pressStop();
        }


    }

    /**
     * Pushes currentTime onto the saved-time stack, growing the array by ten slots through
     * TFMBodyElement.IncreaseRange when it is full: the eleventh save finds n equal to 10 and
     * enlarges the array first.
     */
    public void saveNextState() {
        if (n >= currentTimes.length) {
            currentTimes = TFMBodyElement.IncreaseRange(10, currentTimes);
        }
        currentTimes[n] = currentTime;
        n++;
    }

    /**
     * Stores the flags in CSEnabled, then shows or hides the scales, grids and hotspots to match
     * them; wis must hold at least four entries.
     */
    public void setCSVisibility(boolean wis[]) {
        CSEnabled.setValue(wis);
        TFMRootSight rsight = (TFMRootSight) getSight(super.SimInfo.simulator.sightMode);
        XScale xscale = rsight.xscale;
        YScale yscale = rsight.yscale;
        if (wis[0]) {
            if (xscale.isHidden()) {
                xscale.putOnScreen();
            }
        } else {
            if (!xscale.isHidden()) {
                xscale.removeFromScreen();
            }
        }
        if (wis[1]) {
            if (yscale.isHidden()) {
                yscale.putOnScreen();
            }
        } else {
            if (!yscale.isHidden()) {
                yscale.removeFromScreen();
            }
        }
        ((TScale) xscale).showGrid(wis[2]);
        xscale.setRedrawFlag(true);
        ((TScale) yscale).showGrid(wis[3]);
        yscale.setRedrawFlag(true);
        if (wis[0] | wis[1] | wis[2] | wis[3]) {
            for (int i = 0; i < 4; i++) {
                THotSpot hs = super.SimInfo.simulator.rootElement.getSight(0).getHotSpot(i);
                if (!hs.isOnScreen() || hs.isHidden()) {
                    hs.putOnScreen();
                    hs.Show();
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                THotSpot hs = super.SimInfo.simulator.rootElement.getSight(0).getHotSpot(i);
                if (hs.isOnScreen() || !hs.isHidden()) {
                    hs.removeFromScreen();
                    hs.Hide();
                }
            }
        }
    }

    /**
     * Sets pixel spacing and value step of both scales directly, then writes twice the value steps
     * back into xstep and ystep, matching the halving in rfPropertiesChanged: a value step of 25
     * stores 50.
     */
    public void setScales(int xstepPxls, int ystepPxls, double xstepv, double ystepv) {
        TFMRootSight rsight = (TFMRootSight) getSight(super.SimInfo.simulator.sightMode);
        rsight.xscale.setStepPxls(xstepPxls);
        rsight.xscale.setStep(xstepv);
        rsight.yscale.setStepPxls(ystepPxls);
        rsight.yscale.setStep(ystepv);
        rsight.xscale.update();
        rsight.yscale.update();
        rsight.xscale.setRedrawFlag(true);
        rsight.yscale.setRedrawFlag(true);
        xstep.setValue(xstepv * 2);
        ystep.setValue(ystepv * 2);
        rsight.placeHotSpots();
        rsight.setRedrawFlag(true);
    }

    /**
     * Writes the clock to the timer element's sight as seconds: currentTime 1234 ms gives 12
     * tenths and the text 1.2.
     */
    protected void setTimer() {
        TFMTimerSight tsight =
                (TFMTimerSight) ((TFMSimulator) super.SimInfo.simulator).Timer.getSight(0);
        // time shown truncated to tenths of a second
        tsight.toOut = ("" + (currentTime / 100) / 10.0);
        tsight.setRedrawFlag(true);
    }

    /**
     * Puts the zero-level line on screen if hidden and records the choice in showGravityLevel.
     */
    public void showGravityLevel() {
        TFMRootSight rsight = (TFMRootSight) getSight(0);
        if (rsight.zeroLevel.isHidden()) {
            rsight.zeroLevel.putOnScreen();
        }
        ;
        boolean wis[] = {true};
        showGravityLevel.setValue(wis);
    }

    /**
     * prevMode is set to run before pressing stop, so a following stop transition takes the branch
     * that clears needPressStopTool and stops the mover thread.
     */
    public void stopMotion() {
        prevMode = SimInfoCLASS.modeRun;
        this.pressStop();
    }

    public void takeNextState() {
    }

    /**
     * Pops the most recent saved time into currentTime: after saves at indices 0, 1 and 2, n drops
     * from 3 to 2 and currentTimes[2] is restored. Does nothing once the stack is empty.
     */
    public void takePrevState() {
        if (n > 0) {
            n--;
            currentTime = currentTimes[n];
            setTimer();
        }
    }
    /**
     * Saved clock readings, used as a stack; n is the number of entries in use and the next free
     * index.
     */
    long currentTimes[] = new long[10];
    int n = 0;

    public TBoolsetProperty DotDrawer;
    public TBoolswitchProperty DotRepresent;
    public TIntegerProperty DotRefresh;
    public TBoolsetProperty showNet;
    public TBoolsetProperty showGravityLevel;
    public TBoolsetProperty showForces;
    public TBoolsetProperty showForcesOnRun;
    public TDoubleProperty xstep;
    public TDoubleProperty ystep;
    public TDoubleProperty grLevel;
    public long startedTime;
    public long pausedTime;
    public long stopedTime;
    public long pauseBeganTime;
    public boolean isStarted;
    public boolean isPaused;
    /**
     * Simulated milliseconds since the run began, written by the mover thread and read by the
     * timer display and the Time graph value.
     */
    public long currentTime;
    /**
     * Milliseconds added to currentTime per pass of the run loop, refreshed from RefreshTime at
     * run start and on every property change.
     */
    public long refreshTime;
    /**
     * Mode seen by the last rfChangeMode call; the run loop and stopMotion also set it before
     * pressing the stop tool.
     */
    public int prevMode;
    protected int currentMode;
    /**
     * Thread executing run; created anew each time a run starts.
     */
    Thread mover;

///////////////////////////////////Time /////////////////////////////////
    public TIntegerProperty TimeStop;
    public TIntegerProperty RefreshTime;
    /**
     * Exposes currentTime in seconds; the axis runs from zero to five seconds past the current
     * time, e.g. 0 to 8 at 3000 ms.
     */
    GraphValue Time = new GraphValue() {

        public double getValue() {
            return (double) currentTime / 1000;
        }

        public String getHumanName() {
            return ((Resources) SimInfo).getResource("Time");
        }

        ;

        public String getUnit() {
            return ((Resources) SimInfo).getResource("sec.");
        }

        ;

        public double getMin() {
            return 0;
        }

        ;

        public double getMax() {
            return (double) currentTime / 1000 + 5;
        }

        ;
    };
    /**
     * True while the run loop should press the stop tool itself on reaching the stop time; cleared
     * when a stop arrives during a run.
     */
    private boolean needPressStopTool = true;



}
