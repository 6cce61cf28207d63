package daltevex.intcpu.measure;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.util.Timer;

import java.util.Vector;

/**
 * The Clock simulates a clock that can be run, stopped, and paused.  The Clock
 * object keeps track of the time passed.  The actual time is not related to the
 * simulator's time (however, the Clock can be programmed to run when the simulator is set
 * to run).
 */
public class Clock extends MeasurementTool implements GraphValueProducer
{
  public Clock(SimInfoCLASS SimInfo, TElementBase parent)
  {
    this(SimInfo, parent, SimInfo.getResource("sec_3"));
  }

  public Clock(SimInfoCLASS SimInfo, TElementBase parent, String unit)
  {
    super(SimInfo, parent, unit);
    Vector v = new Vector();

    v.addElement(SimInfo.getResource("Follow_simulator__s_mode_changes_4"));

    boolean[] wis =
      {
      true
      };

    // A single checkbox, on by default, that makes the clock follow the simulator's mode changes.
    followPropetry = new TBoolsetProperty(this, "",
        "FollowProp", wis, v);

    timer.clear();
  }

  /**
   * Returns a clone of this object.
   */
  public TElementBase clone(TElementBase parent)
  {
    return new Clock(SimInfo, parent, getUnit());
  }

  public boolean destroy()
  {
    // Thread.stop is deprecated and ends the repaint thread abruptly; it is used here only at
    // destroy.
    if (updateThread != null)
      updateThread.stop();

    return super.destroy();
  }

  /**
   * Fills the vector parentTypes with allowable parent objects.  The clock
   * has no allowable parent objects.
   */
  public void fillParentTypesVector()
  {
    // The clock can belong to no parent objects
    addParentType("");
  }

  /**
   * Fills the sights vector with a single ClockSight.
   */
  protected void fillSightVector()
  {
    // The clock needs only one sight
    ClockSight sight = new ClockSight(this);

    addSight(sight);
  }

  /**
   * Returns STOP_MODE, RUN_MODE, or PAUSE_MODE
   */
  public int getClockMode()
  {
    return clockMode;
  }

  /*
     implements GraphValueProducer
     */
  public GraphValue[] getGraphValues()
  {
    GraphValue[] result =
      {
      graphValue
      };

    return result;
  }

  protected GraphValue graphValue = new GraphValue()
  {
    public double getValue()
    {
      return Clock.this.getValue();
    }

    public double getMin()
    {
      // A fixed window of 10 seconds either side of the current time, so the graph range moves
      // with the clock.
      return getValue() - 10.0;
    }

    public double getMax()
    {
      return getValue() + 10.0;
    }

    public String getUnit()
    {
      return SimInfo.getResource("sec_1");
    }

    public String getHumanName()
    {
      return SimInfo.getResource("Time_2");
    }

  }; // end graphValue

  /**
   * Gets value of timer in seconds (as a double).
   */
  public double getValue()
  {
    return timer.getTimeInSeconds();
  }

  /**
   * Initialization.
   */
  public void Initialize()
  {
    super.Initialize();

    if (isDefault())
      setUniqueName("Clock");
  }

  /**
   * Respond to the <code>PAUSE</code> button.  Stop the timer and update
   * the clock sight.
   * @see #runClock
   * @see #stopClock
   */
  public void pauseClock()
  {
    clockMode = PAUSE_MODE;
    timer.pause();
    updateSights();
    if (updateThread != null)
      updateThread.suspend();
  }

  /**
   *  run or stop clock, if it is needed
   */
  protected void processModeChange(int currentMode)
  {
    // The clock follows the simulator's mode: stop stops it, run runs it and pause pauses it.
    if (followPropetry.getValue()[0] == true)
      switch (currentMode)
      {
        case SimInfoCLASS.modeStop:
          stopClock();
          break;
        case SimInfoCLASS.modeRun:
          runClock();
          break;
        case SimInfoCLASS.modePause:
          pauseClock();
          break;
      } // end switch
  } // end processModeChange

  /**
   * Respond to a change in Run Mode.
   */
  public void rfChangeMode(int currentMode)
  {
    super.rfChangeMode(currentMode);
    processModeChange(currentMode);
  }

  /**
   * Respond to the <code>RUN</code> button.  If the <code>PAUSE</code>
   * button was previously set, simply call <code>Timer.start</code>
   * Otherwise, call <code>Timer.restart</code>.
   * @see #stopClock
   * @see #pauseClock
   */
  public void runClock()
  {
    // Resuming from pause keeps the accumulated time; any other start clears it.
    if (clockMode == PAUSE_MODE)
      timer.start();
    else
      timer.restart();
    clockMode = RUN_MODE;
    updateSights();
    // A suspended live thread is resumed; a thread that was never started is started once.
    if (updateThread != null && updateThread.isAlive())
      updateThread.resume();
    else
    {
      if (updateThread == null)
        updateThread = new UpdateThread(this);
      // A thread that has already run and ended cannot be started again; start would throw
      // IllegalThreadStateException.
      updateThread.start();
    }
  }

  /**
   * Respond to the <code>STOP</code> button.  Stop the timer, clear the time,
   * and tell the clockSight to update itself.
   * @see #runClock
   * @see #pauseClock
   */
  public void stopClock()
  {
    clockMode = STOP_MODE;
    timer.stop();
    // Stopping also clears the time, unlike pausing.
    timer.clear();
    updateSights();
    if (updateThread != null)
      updateThread.suspend();
  }

  /**
   * For the clock, the only sight is the clock sight, so this just tells the
   * clock sight to update itself.
   */
  public void updateSights()
  {
    // Only flags the sight for redrawing; the repaint thread calls this about every 70 ms while
    // running.
    getCurrentSight().setRedrawFlag(true);
  }

  public static final int RUN_MODE = 0;

  public static final int STOP_MODE = 1;

  public static final int PAUSE_MODE = 2;

  public TBoolsetProperty followPropetry;

  // Run Mode
  protected int clockMode = STOP_MODE;

  // Timer.
  protected Timer timer = new Timer();

  // -----------------------------------------------------
  //   	  Thread for repainting the sight
  // -----------------------------------------------------
  private Thread updateThread = null;

  static class UpdateThread extends Thread
  {
    UpdateThread(Clock clock)
    {
      this.clock = clock;
    }

    public void run()
    {
      // Loops forever and swallows every exception, including interrupts; it ends only through
      // stop in destroy.
      while (true)
      {
        try
        {
          clock.updateSights();
          Thread.sleep(70);
        }
        catch (Exception e)
        {
        }
      }
    }

    private final Clock clock;
  }

} // end CLOCK
