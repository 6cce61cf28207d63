/*
 * Runs a heating or cooling experiment on one loaded substance and shows its temperature as the
 * label. In stop mode a substance can be loaded, the temperature is reset to the
 * initial-temperature property, and the container can be emptied. Switching to run mode works out
 * a target temperature and a per-frame step from the substance's melting and boiling points, then
 * unpauses the ChangingTemp thread. That thread calls tickFromThread about every 100 ms. Each call
 * moves the temperature one step, holds it at a melting or boiling point for a fixed number of
 * frames, or stops with a message once the target is reached.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TMessageBox;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class ThermalContElement extends LabeledMeterElement
{

    /**
     * Label position relative to the sight's reference point, returned by getLabelRefPoint.
     */
    private final Point labelPoint      = new Point(29, -21);
    /**
     * Offset of a newly created element from the sight's global reference point;
     * getRefPointForNewElement copies it, so this value is never changed.
     */
    private final Point bornedElPoint   = new Point(-21, 0);
    private final String CoolerStr      = ((Resources)SimInfo).getResource("Cooler_1");
    private final String HeaterStr      = ((Resources)SimInfo).getResource("Heater_2");

    private TBoolswitchProperty propIsHeater;
    private TIntegerProperty propInitTemp;

    /**
     * Current displayed temperature; set from propInitTemp in stop mode and changed only by
     * tickFromThread in run mode.
     */
    private double           temp         = 20;

    private final Rectangle hlRect = new Rectangle(-44, -38, 48, 64);

    /**
     * Temperature change per animation frame, worked out in rfChangeMode; positive for a heater,
     * negative for a cooler.
     */
    private double           tempStep     = 1.;
    private double           tempFinal    = 0.;

    private boolean          isPhaseChange       = false;
    private int              timerPhaseChange    = 0;
    /**
     * Phase points of the loaded substance, truncated to whole degrees in loadElement.
     */
    private double           tempMelting;
    private double           tempBoiling;

    private int annimationSleep            = 100;
    private int annimationTime             = 15000;
    private int annimationPhaseChangeTime  = 1000;
    /**
     * 15000 / 100 = 150 frames for the full heating or cooling run.
     */
    private int annimationNumFrame         = annimationTime/annimationSleep;
    /**
     * 1000 / 100 = 10 frames during which the temperature is held at a melting or boiling point.
     */
    private int annimationPhaseChangeNumFrame   = annimationPhaseChangeTime/annimationSleep;

    private ChangingTemp tempThread;

    // Ticks the temperature animation of the element until it is detached.
    static class ChangingTemp extends Thread
    {
        /**
         * Element being ticked; setting it to null makes run() return on its next loop.
         */
        private ThermalContElement el;
        private boolean isPause;
        private final ThermalContElement owner;

/**
 * @param newIsPause boolean
 */
        public void setIsPause(boolean newIsPause)
        {
            isPause = newIsPause;
        }

        public ChangingTemp(ThermalContElement owner, ThermalContElement el)
        {
            super();
            this.owner = owner;
            // Starts paused, so the thread does nothing until rfChangeMode switches to run mode.
            this.isPause = true;
            this.el = el;
        }

        public synchronized void setThermalContElement(ThermalContElement el)
        {
            this.el = el;
        }

        public void run()
        {
            while (true) {
                synchronized (this) {
                    if (el == null)
                        return;
                    // When a tick reports that the run is over, the thread pauses itself, so the
                    // message box is shown only once.
                    if (!isPause && !el.tickFromThread())
                        isPause = true;
                }

                try {
                    // Sleeps outside the lock, so setThermalContElement can take effect between
                    // ticks.
                    Thread.sleep(owner.annimationSleep);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
/**
 * @param SimInfo SimInfoCLASS
 * @param parent TElementBase
 */
public ThermalContElement(SimInfoCLASS SimInfo, TElementBase parent)
{
    super(SimInfo, parent);
    // Choice values for the heater/cooler switch, in the order Heater, Cooler; isHeater compares
    // against HeaterStr.
    Vector<String> v = new Vector<String>();
    v.addElement(HeaterStr);
    v.addElement(CoolerStr);

    propIsHeater     = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Heater/cooler_3"),  "HeaterCooler", HeaterStr,  v         );
    propInitTemp     = new TIntegerProperty   (this, ((Resources)SimInfo).getResource("Initial_temperature_5"),      "InitTemp",     -100, 100, 10, 20);

    // Each instance, clones included, starts its own animation thread, which stays paused until
    // run mode.
    tempThread = new ChangingTemp(this, this);
    tempThread.start();
}
/**
 * @return boolean
 */
    public boolean canBeLoaded(SubstanceDescription s, boolean msg, int att)
    {
        // Holds only one substance, and only while in stop (design) mode.
        if (loadedElement != null)
            return false;
        // mode 0: design
        if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop)
            return true;
        return false;
    }
/**
 * @return TElementBase
 */
    public TElementBase clone(TElementBase el)
    {
        return new ThermalContElement(SimInfo, el);
    }
/**
 * @return boolean
 */
    protected boolean destroy()
    {
        // Stops the animation thread: run() sees the null element and returns.
        tempThread.setThermalContElement(null);
        return super.destroy();
    }

    protected void fillSightVector() {
        addSight(new ThermalContSight(this, "Thermal container_img.gif", true, false));
    }
/**
 * @return java.awt.Rectangle
 */
    public Rectangle getHighLightRectangle(int x, int y)
    {
        // Returns the same rectangle for any x and y; it is a shared instance, so callers must not
        // modify it.
        return hlRect;
    }
/**
 * @return java.awt.Point
 */
    public Point getLabelRefPoint() {
        return labelPoint;
    }
/**
 * @return java.awt.Point
 */
    public Point getRefPointForNewElement(SubstanceDescription sd, int att) {
        // Copies the offset so the shared field is not changed by translate.
        Point p = new Point(bornedElPoint);
        Point rp = getCurrentSight().getGlobalRefPoint();
        p.translate(rp.x,rp.y);
        return p;
    }

    public double getTemperature() {
        return temp;
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault())
            setUniqueName(((Resources)SimInfo).getResource("Thermal_container_8"));
    }

    public boolean isHeater() {
        // The switch stores the display string, so the element is a heater exactly when the value
        // equals HeaterStr.
        return propIsHeater.getValue().equals(HeaterStr);
    }
/**
 * @param el SubstanceElement
 */
    public boolean loadElement(SubstanceElement el, int att)
    {
        ((ThermalContSight)getCurrentSight()).setContentsColor(((SubstanceDescription)(((ElementWithDescription)el).getDescription())).color);
        // Tints the contents images with the substance color before delegating to the base load.
        super.loadElement(el, att);

        ((TElementBase)el).getCurrentSight().removeFromScreen();

        SubstanceDescription d = (SubstanceDescription)(((ElementWithDescription)el).getDescription());
        // Truncated to int; for example, a melting point of -38.8 becomes -38.
        tempMelting = (int)(d.melting);
        tempBoiling = (int)(d.boiling);

        getCurrentSight().setRedrawFlag(true);
        ((Simulator)SimInfo.simulator).auBalanceAttach.play();
        return true;
    }

    public void resetCont() {
        if (loadedElement == null)
            return;
        // only in design mode
        if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop)
            return;
        // Removes the substance through the simulator action, addressed by its unique name.
        SimInfo.simulator.executeAction("deleteSubstance", new String[] { ((TElementBase)loadedElement).getUniqueName() });
        getCurrentSight().setRedrawFlag(true);
    }
/**
 * @param newMode int
 */
    public void rfChangeMode(int newMode)
    {
        super.rfChangeMode(newMode);
        // mode 1: run
        if ((newMode == SimInfoCLASS.modeRun) && (loadedElement != null)) {
            // prepare to run
            isPhaseChange = false;
            SubstanceDescription d = (SubstanceDescription)(((ElementWithDescription)loadedElement).getDescription());
            // Heater target is 10 degrees above boiling, or 10 above melting when boiling holds
            // one of the two special values tested in tickFromThread. For example, boiling 100
            // gives a target of 110.
            if (isHeater()) {
                tempFinal = (int)((d.boiling==2147483647)||(d.boiling==2147483646) ? d.melting+10:d.boiling+10);
            } else {
                // Cooler target is 10 degrees below melting; for example, melting 0 gives -10.
                tempFinal = (int)(d.melting)-10;
            }
            // Spreads the run over 150 frames. Heating from 20 to 110 gives (110-20)/150 = 0.6
            // degrees per frame.
            tempStep = (tempFinal - temp)/annimationNumFrame;
            // If the target equals the start temperature, uses a step of 1 degree in the right
            // direction, so the run still moves and ends.
            if (tempStep == 0) {
                if (isHeater())
                    tempStep = 1;
                else
                    tempStep = -1;
            }
            tempThread.setIsPause(false);
        } else {
            // Any mode other than running with a loaded substance pauses the animation.
            tempThread.setIsPause(true);
        }

        // mode 0: design
        if (newMode == SimInfoCLASS.modeStop) {
            // Going back to stop mode restores the initial temperature, which discards the result
            // of the run.
            temp = propInitTemp.getValue();
            updateLabel();
        }
    }

    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
        // Property edits change the temperature only in stop mode, so a running experiment is not
        // disturbed.
        if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop)
            temp = propInitTemp.getValue();
        updateLabel();
    }

    public void runChangingTemp()
    {
    }

    /**
     * Returns true while the run should go on, and false after showing the end-of-run message,
     * which makes the thread pause.
     */
    public boolean tickFromThread()
    {
        boolean res = false;
        String msg = "";
        if (isPhaseChange == false) {
            if (isHeater()) {
                // The target is reached or passed, possibly overshot by up to one step. The
                // message depends on the substance's boiling value.
                if (temp>=tempFinal) {
                    if (((SubstanceDescription)(((ElementWithDescription)loadedElement).getDescription())).boiling == 2147483647)
                        msg = ((Resources)SimInfo).getResource("If_temperature_will_be_rised_the_substance_is_decomposed._11");
                    else if (((SubstanceDescription)(((ElementWithDescription)loadedElement).getDescription())).boiling == 2147483646)
                        msg = ((Resources)SimInfo).getResource("Substance_sublimes_above_this_temperature._12");
                    else
                        msg = ((Resources)SimInfo).getResource("This_substance_can_get_hotter,_but_will_not_change_its_phase._13");
                } else
                    res = true;
                // Heating checks melting before boiling. If the next step would reach a phase
                // point, temp snaps to it and is held for 10 frames instead of stepping.
                if ((temp < tempMelting)&&(temp+tempStep >= tempMelting)) {
                    temp = tempMelting;
                    isPhaseChange = true;
                    timerPhaseChange = annimationPhaseChangeNumFrame;
                } else if ((temp < tempBoiling)&&(temp+tempStep >= tempBoiling)) {
                    temp = tempBoiling;
                    isPhaseChange = true;
                    timerPhaseChange = annimationPhaseChangeNumFrame;
                }
            } else {
                if (temp<=tempFinal) {
                    msg = ((Resources)SimInfo).getResource("This_substance_can_get_colder,_but_will_not_change_its_phase._14");
                } else
                    res = true;
                // Cooling checks the points in the opposite order, boiling first and then melting,
                // because the temperature is falling.
                if ((temp > tempBoiling)&&(temp+tempStep <= tempBoiling)) {
                    temp = tempBoiling;
                    isPhaseChange = true;
                    timerPhaseChange = annimationPhaseChangeNumFrame;
                } else if ((temp > tempMelting)&&(temp+tempStep <= tempMelting)) {
                    temp = tempMelting;
                    isPhaseChange = true;
                    timerPhaseChange = annimationPhaseChangeNumFrame;
                }
            }
            // A snap to a phase point only refreshes the label; the step is not added on this
            // tick.
            if (isPhaseChange)
                updateLabel();
            else if (res) {
                // ничего плохого не случилось - чуть охладим/нагреем
                temp += tempStep;
                updateLabel();
            } else {
                new TMessageBox(SimInfo, SimInfo.applet.getFrame(), ((Resources)SimInfo).getResource("Thermal_container_15"), msg);
            }
            // no update -> time is over.
        } else {
            // Counts down the hold. After the 10th tick, normal stepping resumes, starting from
            // the phase point.
            isPhaseChange = ((--timerPhaseChange) > 0);
            res = true;
        }
        return res;
    }
/**
 * @param el SubstanceElement
 */
    public boolean unloadElement(SubstanceElement el) {
        // Clears the tinted images and puts the released element's sight back on screen, undoing
        // what loadElement hid.
        super.unloadElement(el);
        ((ThermalContSight)getCurrentSight()).setEmptyContents();

        if ((el != null) && (((TElementBase)el).getCurrentSight() != null))
            ((TElementBase)el).getCurrentSight().putOnScreen();

        getCurrentSight().setRedrawFlag(true);
        return true;
    }

    public void updateLabel() {
        // The cast truncates toward zero; for example, 20.6 shows as "20" and -3.7 as "-3".
        setLabel(""+(int)temp);
    }
}
