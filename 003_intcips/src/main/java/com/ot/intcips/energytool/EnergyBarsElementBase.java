/*
 * Measures energy changes across a chosen set of energy-holding elements and keeps a background
 * thread refreshing the bar view. The set is stored as unique names in energySystemUniqueNames and
 * is turned into an EnergySystem through the simulator when needed. startMeasure takes a start
 * time from the simulator clock, passes it to the holders of every bar element, and starts or
 * resumes the Updater, which periodically refreshes the current sight. stopMeasure and destroy
 * halt the Updater, give each holder the stop time and reset startMeasureTime to -1. Externalize
 * and Internalize save and restore the name list and the system name, and the system is rebuilt
 * from those names later.
 */
package com.ot.intcips.energytool;

import com.ot.intcips.cs.SaveRestoreManager;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TBoolsetProperty;
import com.ot.intcips.cs.TBoolswitchProperty;
import com.ot.intcips.cs.TDoubleProperty;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TSightBase;

import java.util.Vector;

public abstract class EnergyBarsElementBase extends TElementBase {
  protected static final int startMeasure = 0;
  protected static final int stopMeasure = 1;
  protected static final int pauseMeasure = 2;
  protected final String scaleModeAuto;
  protected final String scaleModeManual;
  protected EnergySystem energySystem = null;
  /**
   * Unique names of the holders that make up the measured system, in a fixed order; this is the
   * saved form of energySystem, which is rebuilt from it.
   */
  protected Vector energySystemUniqueNames = new Vector();
  /**
   * Simulator time when measuring began, or -1 when no measurement is running; getEnergyChanges
   * and stopMeasure treat any negative value as not running.
   */
  protected long startMeasureTime = -1;
  /**
   * Created by the first startMeasure, reused by later starts, and set back to null by
   * stopMeasure.
   */
  protected Updater updater = null;

  /**
   * Runs on its own thread: while not paused it updates the energy-bars sight for the current
   * sight mode and sets its redraw flag, then sleeps for the refresh time.
   */
  class Updater implements Runnable {
    private volatile boolean update = true;
    private volatile boolean paused = false;

    /**
     * Handshake with run: clearing update lets the loop end, and run sets update back to true on
     * exit, so this polls in 50 ms steps and returns only after the loop has finished.
     */
    public void stop() {
      update = false;
      while(!update) {
        try {
          Thread.sleep(50);
        } catch (InterruptedException ex) {}
      }
    }

    /**
     * Keeps the thread alive but skips refreshing until start is called.
     */
    public void pause() {
      paused = true;
    }

    public void start() {
      update = true;
      paused = false;
    }

    public void run() {
      do {
        if(!paused) {
          TSightBase sight = getSight(SimInfo.simulator.sightMode);
          if(sight != null && sight instanceof EnergyBarsSightBase) {
            ((EnergyBarsSightBase)sight).update();
            sight.setRedrawFlag(true);
          }
        }
        try {
          // The refresh time is in seconds; for example, 0.2 gives a 200 ms sleep.
          Thread.sleep((long)(refreshTimeProperty.getValue() * 1000));
        } catch (InterruptedException ex) {
        }
      } while(update);
      // Tells the waiting stop() that the loop has ended.
      update = true;
    }
  }

  protected String energySystemName;
  protected String defaultEnergySystemName;

  public final String minMode;
  public final String normalMode;
  public final String maxMode;
  protected TDoubleProperty refreshTimeProperty;
  protected TBoolsetProperty showReadoutProperty;
  protected TBoolswitchProperty modeProperty;
  protected TDoubleProperty maximumValueProperty;
  protected TBoolswitchProperty scaleModeProperty;

  protected double maxValueStep = 0.1;

  public EnergyBarsElementBase(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
    scaleModeAuto = SimInfo.getResource("Auto_1");
    scaleModeManual = SimInfo.getResource("Manual_2");
    energySystemName = SimInfo.getResource("Energy_Changes_Bars_3");
    defaultEnergySystemName = SimInfo.getResource("Energy_Changes_Bars_3");

    minMode = SimInfo.getResource("min_mode_5");
    normalMode = SimInfo.getResource("normal_mode_6");
    maxMode = SimInfo.getResource("max_mode_7");

    intializeProperty();
  }

  /**
   * Returns false as soon as any stored name no longer maps to an EnergyHolderElement. Otherwise
   * it resolves the system if none is known yet and reports whether that produced one.
   */
  protected boolean checkEnergySystem() {
    EnergyHolderElement[] holders = new EnergyHolderElement[energySystemUniqueNames.
        size()];
    for(int i = 0; i < energySystemUniqueNames.size(); i++) {
      TElementBase element = SimInfo.simulator.getElementByName( (String)
          energySystemUniqueNames.elementAt(i));
      if(element == null || !(element instanceof EnergyHolderElement)) {
        return false;
      }
      holders[i] = (EnergyHolderElement) element;
    }

    if(energySystem == null) {
      resolveEnergySystem();
    }

    if(energySystem == null) {
      return false;
    }
    return true;
  }

  public boolean destroy() {
    boolean result = super.destroy();
    // Only a positive start time counts as a running measurement here. Holders whose names no
    // longer resolve are skipped rather than failing the destroy.
    if (startMeasureTime > 0) {
      long stopMeasureTime = getTime();

      for (int i = 0; i < energySystemUniqueNames.size(); i++) {
        TElementBase element = SimInfo.simulator.getElementByName( (String)
            energySystemUniqueNames.elementAt(i));
        if (element == null || !(element instanceof EnergyHolderElement)) {
          continue;
        }

        ( (EnergyHolderElement) element).stopMeasure(stopMeasureTime);
      }
    }
    startMeasureTime = -1;
    if(updater != null) {
      updater.stop();
    }
    return result;
  }

  /**
   * Saves an element state to a save manager
   * @param srm Save manager into which an element state is saved
   */
  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);

    // Names are saved as a count plus keys energyElement0 to energyElementN-1, and Internalize
    // reads them back in the same order. For example, two holders give size 2, energyElement0 and
    // energyElement1.
    srm.saveField("energySystemName", getEnergySystemName());
    srm.saveField("size", energySystemUniqueNames.size());
    for (int i = 0; i < energySystemUniqueNames.size(); i++) {
      srm.saveField("energyElement" + i, (String) energySystemUniqueNames.elementAt(i));
    }
    srm.saveField("fromDefault", isDefault());
  }

  public EnergyChange[] getEnergyChanges() throws EnergyChangesIsNotAvailableExcpetion,
      EnergySystemWasBrokenException {
    // Throws EnergySystemWasBrokenException when the stored names no longer resolve. It throws
    // EnergyChangesIsNotAvailableExcpetion when no measurement runs, the start lies after the
    // current time, or the system returns null.
    if(!checkEnergySystem()) {
      throw new EnergySystemWasBrokenException();
    }

    if(startMeasureTime < 0 || startMeasureTime > getTime()) {
      throw new EnergyChangesIsNotAvailableExcpetion();
    }

    EnergyChange[] energyChanges = null;
    try {
      energyChanges = energySystem.getEnergyChanges(startMeasureTime, getTime());
    } catch (EnergyChangesIsNotAvailableExcpetion ex) {
      /* Restart measuring and pass the failure on. */
      startMeasureTime = -1;
      // The start time must be reset first, because startMeasure takes a new start time only when
      // the old one is negative.
      startMeasure();
      throw ex;
    }
    if(energyChanges == null) {
      throw new EnergyChangesIsNotAvailableExcpetion();
    }
    return energyChanges;
  }

  public EnergySystem getEnergySystem() {
    return energySystem;
  }

  /**
   * Refreshes the cached name from the live system. If the system reports itself broken, the cache
   * falls back to the default name, but the caller gets a fixed error text instead.
   */
  public String getEnergySystemName() {
    if (energySystem != null) {
      try {
        energySystemName = energySystem.getName();
      } catch (EnergySystemWasBrokenException ex) {
        energySystemName = defaultEnergySystemName;
        return "Energy System Was Broken";
      }
    }
    return energySystemName;
  }

  /**
   * Every measuring method depends on this: the simulator must implement GlobalClock, otherwise a
   * RuntimeException is thrown.
   */
  protected long getTime() {
    if (SimInfo.simulator instanceof GlobalClock) {
      return ( (GlobalClock) SimInfo.simulator).getTime();
    }
    else {
      throw new RuntimeException("Simulator doesn't implement GlobalClock interface");
    }

  }

  /**
   * Sets the element's state to default
   */
  public void Initialize() {
    super.Initialize();
    // A default element takes the resource name as its unique name.
    if(isDefault()) {
      setUniqueName(SimInfo.getResource("Energy_Changes_Bars_3"));
    }
  }

  /**
   * Loads an element state from a save manager
   * @param srm Save manager from which an element state is loaded
   */
  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);

    // Clearing the system makes the next check rebuild it from the restored names. Missing keys
    // fall back to the default name, a size of 0 and empty names.
    energySystem = null;
    energySystemUniqueNames.removeAllElements();
    energySystemName = srm.getString("energySystemName", defaultEnergySystemName);
    int size = srm.getInteger("size", 0);
    for (int i = 0; i < size; i++) {
      energySystemUniqueNames.addElement(srm.getString("energyElement" + i, ""));
    }
    TSightBase sight = getSight(SimInfo.simulator.sightMode);
    if (sight != null && sight instanceof EnergyBarsSightBase) {
      // The current isDefault value is used when the saved flag is absent; a state that was not
      // saved from a default element clears the sight's message.
      if (!srm.getBoolean("fromDefault", isDefault())) {
        ( (EnergyBarsSightBase) sight).setMessage("");
      }
    }
  }

  /**
   * The constructor calls this after setting the mode and scale-mode strings, and it needs them:
   * they become the choices and initial values of the switch properties.
   */
  protected void intializeProperty() {
    refreshTimeProperty = new TDoubleProperty(this,
        SimInfo.getResource("Refresh_time_21"),
        "RefreshTime", 0.1, 2.0, 0.1, 0.2);

    Vector names = new Vector();
    names.addElement(SimInfo.getResource("Show_energy_readout_23"));
    showReadoutProperty = new TBoolsetProperty(this,
        SimInfo.getResource("Show_Energy_Readout_24"),
        "showEnergyReadoutProp", new boolean[] {true},
                                         names);

    names = new Vector();
    // These are the same strings that rfPropertiesChanged compares the property value against.
    names.addElement(minMode);
    names.addElement(normalMode);
    names.addElement(maxMode);
    modeProperty = new TBoolswitchProperty(this,
                                           SimInfo.getResource("Scale_mode_26"),
                                           "modeProperty", normalMode,
                                           names);

    maximumValueProperty = new TDoubleProperty(this,
        SimInfo.getResource("Maximum_Value_28"),
        "MaximumValue", 0.1, 1000.0, 0.1,
        maxValueStep);

    names = new Vector();
    names.addElement(scaleModeAuto);
    names.addElement(scaleModeManual);
    scaleModeProperty = new TBoolswitchProperty(this,
                                           SimInfo.getResource("Scale_mode_30"),
                                           "ScaleMode", scaleModeAuto,
                                           names);
  }

  public boolean isSelectable() {
    return true;
  }

  public void pauseMeasure() {
    if(updater != null) {
      updater.pause();
    }
  }

  /**
   * Stores the shared start time even when it then throws, and tells each non-null holder to start
   * measuring from it. With no resolved system it throws EnergySystemWasBrokenException, which
   * startMeasure catches for each element.
   */
  protected void prepareStartMeasureTime(long startMeasureTime) {
    this.startMeasureTime = startMeasureTime;
    if (energySystem != null) {
      EnergyHolderElement[] holders = energySystem.getElements();
      if (holders == null) {
        return;
      }
      for (int i = 0; i < holders.length; i++) {
        if (holders[i] == null) {
          continue;
        }
        holders[i].startMeasure(startMeasureTime);
      }
    }
    else {
      throw new EnergySystemWasBrokenException();
    }
  }

  /**
   * If any name is missing or is not a holder, this returns and leaves energySystem unchanged.
   * Otherwise the simulator, cast to EnergyThinkingEngine, builds the system from the holders in
   * name order. An empty name list still resolves, from an empty array.
   */
  private void resolveEnergySystem() {
    EnergyHolderElement[] holders = new EnergyHolderElement[energySystemUniqueNames.size()];

    for (int i = 0; i < holders.length; i++) {
      TElementBase element = SimInfo.simulator.getElementByName( (String)
          energySystemUniqueNames.elementAt(i));
      if (element == null || !(element instanceof EnergyHolderElement)) {
        return;
      }
      holders[i] = (EnergyHolderElement) element;
    }

    energySystem = ( (EnergyThinkingEngine) SimInfo.simulator).
        resolveEnergySystem(holders);
  }

  /**
   * Mode value 1 starts measuring, 0 stops it and 2 pauses the refresher; any other value only
   * reaches the superclass.
   */
  public void rfChangeMode(int currentMode) {
    super.rfChangeMode(currentMode);
    if (currentMode == 1) {
      startMeasure();
    }
    else if (currentMode == 0) {
      stopMeasure();
    }
    else if (currentMode == 2) {
      pauseMeasure();
    }
  }

  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();

    // A default element keeps its sight as it is.
    if (isDefault()) {
      return;
    }

    // Min mode always hides the readout, while normal and max modes follow the readout checkbox.
    if (modeProperty.getValue().equals(minMode)) {
      ((EnergyBarsSightBase) getCurrentSight()).minimize();
      ((EnergyBarsSightBase) getCurrentSight()).showReadout(false);
    }
    else if (modeProperty.getValue().equals(normalMode)) {
      ((EnergyBarsSightBase) getCurrentSight()).maximize();
      ((EnergyBarsSightBase) getCurrentSight()).showReadout(showReadoutProperty.
          getValue()[0]);
    }
    else if (modeProperty.getValue().equals(maxMode)) {
      ((EnergyBarsSightBase) getCurrentSight()).supermaximize();
      ((EnergyBarsSightBase) getCurrentSight()).showReadout(showReadoutProperty.
          getValue()[0]);
    }
  }

  protected void selfDestroy() {
  }

  /**
   * energySystem stays null when a null array, a null entry or a name that maps to no holder
   * raises IllegalArgumentException. On success, names are kept in the given order and the current
   * sight is updated.
   */
  protected void setEnergySystem(String[] names) {
    if (names == null) {
      throw new IllegalArgumentException("Names are null");
    }
    energySystem = null;
    energySystemUniqueNames.removeAllElements();
    EnergyHolderElement[] holders = new EnergyHolderElement[names.length];
    for (int i = 0; i < names.length; i++) {
      if (names[i] == null) {
        energySystemUniqueNames.removeAllElements();
        throw new IllegalArgumentException("One of names is null");
      }
      energySystemUniqueNames.addElement(names[i]);
      TElementBase element = SimInfo.simulator.getElementByName(names[i]);
      if (element == null || !(element instanceof EnergyHolderElement)) {
        throw new IllegalArgumentException("Name " + names[i] + " is incorrect");
      }
      holders[i] = (EnergyHolderElement) element;
    }
    energySystem = ( (EnergyThinkingEngine) SimInfo.simulator).
        resolveEnergySystem(holders);

    TSightBase sight = getSight(SimInfo.simulator.sightMode);
    if (sight instanceof EnergyBarsSightBase) {
      ( (EnergyBarsSightBase) sight).update();
    }
    sight.setRedrawFlag(true);
  }

  /**
   * Rebuilds the name list from the holders' unique names so the system can be saved. A null
   * system only clears the names. A holder that is null or not a TElementBase clears both the
   * system and the names, then throws.
   */
  public void setEnergySystem(EnergySystem energySystem) {
    this.energySystem = energySystem;
    energySystemUniqueNames.removeAllElements();
    if (energySystem != null) { // It might be set to null
    EnergyHolderElement[] holders = energySystem.getElements();
    for (int i = 0; i < holders.length; i++) {
      if (holders[i] == null || !(holders[i] instanceof TElementBase)) {
        this.energySystem = null;
        energySystemUniqueNames.removeAllElements();
        throw new RuntimeException("Energy Systems contains non " +
                                   "TElementBase objects");
      }
      energySystemUniqueNames.addElement( ( (TElementBase) holders[i]).
                                         getUniqueName());
    }
    TSightBase sight = getSight(SimInfo.simulator.sightMode);
    if (sight instanceof EnergyBarsSightBase) {
      ( (EnergyBarsSightBase) sight).update();
    }
    sight.setRedrawFlag(true);
    }
  }

  /**
   * Resolves the system first; if the check still fails, selfDestroy is called but the method
   * carries on.
   */
  public void startMeasure() {
    resolveEnergySystem();
    if (!checkEnergySystem()) {
      selfDestroy();
    }

    // The start time is passed to every bar element in the simulator, so an element started later
    // already has a start time set and keeps it, and all of them measure from the same moment.
    if (startMeasureTime < 0) {
      startMeasureTime = getTime();
      Vector elements = SimInfo.simulator.makeAllElementsList();
      for (int i = 0; i < elements.size(); i++) {
        if (elements.elementAt(i) instanceof EnergyBarsElementBase) {
          try {
            ((EnergyBarsElementBase) elements.elementAt(i)).
                prepareStartMeasureTime(startMeasureTime);
          } catch (EnergySystemWasBrokenException ex1) {
            /* Do nothing */
          }
        }
      }
    }

    // An existing refresher is resumed instead of starting a second thread.
    if(updater != null) {
      updater.start();
    } else {
      updater = new Updater();
      new Thread(updater).start();
    }
  }

  public void stopMeasure() {
    if (!checkEnergySystem()) {
      selfDestroy();
    }

    // Nothing is running, so the refresher and holders are left as they are.
    if (startMeasureTime < 0) {
      return;
    }

    if(updater != null) {
      // stop blocks until the refresh loop has exited, so no refresh runs after the holders are
      // stopped.
      updater.stop();
      updater = null;
    }

    if (energySystem != null) {
      long stopMeasureTime = getTime();
      EnergyHolderElement[] holders = energySystem.getElements();
      for (int i = 0; i < holders.length; i++) {
        if (holders[i] == null) {
          continue;
        }
        holders[i].stopMeasure(stopMeasureTime);
      }
    }
    startMeasureTime = -1;
  }
}
