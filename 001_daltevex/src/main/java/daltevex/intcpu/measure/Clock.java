/*
 * Measures elapsed time in seconds from a Timer and offers it as one graph value. runClock,
 * pauseClock and stopClock change the timer and clockMode. A background thread, made on the first
 * run, flags the current sight for redraw every 70 ms. Pause and stop suspend that thread, later
 * runs resume it, and destroy stops it. While the follow flag is set, simulator mode changes that
 * arrive through rfChangeMode pick run, stop or pause.
 */
package daltevex.intcpu.measure;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.util.Timer;

/**
 * Instruments package, Physcon CS
 */

public class Clock
 extends MeasurementTool
 implements GraphValueProducer {


 public static final int RUN_MODE = 0;
 public static final int STOP_MODE = 1;
 public static final int PAUSE_MODE = 2;

 public TBoolsetProperty followPropetry;

 /**
  * Starts in STOP_MODE, so the first runClock call goes through timer.restart rather than start.
  */
 protected int clockMode=STOP_MODE;
 protected Timer timer=new Timer();
 protected Thread updateThread=null;

 protected GraphValue graphValue=new GraphValue() { //anonymous

   public double getValue() {return Clock.this.getValue();}

   // The window moves with the clock: at 25 seconds the graph range is 15 to 35.
   public double getMin() {
     return getValue()-10;   //10 secs interval
   }

   public double getMax() {
     return getValue()+10;
   }

   public String getUnit() {
     return SimInfo.getResource("sec");
   }

   public String getHumanName() {
     return SimInfo.getResource("Time");
   }

 };

/*
Constructor
 */

 public Clock(SimInfoCLASS SimInfo, TElementBase parent) {
                    //Time in seconds outcome...
   this(SimInfo,parent,SimInfo.getResource("sec"));
 }

 public Clock(SimInfoCLASS SimInfo, TElementBase parent, String unit) {
   super(SimInfo,parent,unit);
   Vector v = new Vector();
   v.addElement(SimInfo.getResource("Follow_simulator's_mode_ch"));
   boolean[] wis = new boolean[1];
   wis[0]=true;
   // There is one checkbox and it starts ticked, so by default the clock follows the simulator's
   // mode.
   followPropetry=
    new TBoolsetProperty(this,"","FollowProp",wis,v);
   // Clearing here makes the first reading start from zero.
   timer.clear();
 }
/*
Clone
 */
 public TElementBase clone(TElementBase parent) {
     return new Clock(SimInfo, parent,getUnit());
 }

/*
destroy
 */

 public boolean destroy() {
   // The update thread loops forever, so it must be stopped before the tool is torn down.
   if (updateThread!=null) updateThread.stop();
   updateThread=null;
   return super.destroy();
 }

/*
Computing methods
 */

  public void fillParentTypesVector() {
    addParentType("");
  }




  protected void fillSightVector() {
    ClockSight sight = new ClockSight(this);
    addSight(sight);
  }

  public int getClockMode() {return clockMode;}

  public GraphValue[] getGraphValues() {
    GraphValue[] result={graphValue};
    return result;
  }

  public String getHumanName() {
    return SimInfo.getResource("Clock");
  }

  public double getValue() {
    return timer.getTimeInSeconds();
  }

  public void Initialize() {
   super.Initialize();
   if (isDefault()) setUniqueName("Clock");
  }

  public void pauseClock() {
    clockMode = PAUSE_MODE;
    timer.pause();
    updateSights();
    if (updateThread!=null) updateThread.suspend();
  }

  // simulator mode 1 runs, 0 stops and 2 pauses the clock
  protected void processModeChange(int currentMode) {
    // The else chain binds to the inner if, so with the follow flag off every mode is ignored.
    if (followPropetry.getValue()[0])
     if (currentMode==1) runClock();
     else if (currentMode==0) stopClock();
      else if (currentMode==2) pauseClock();
  }

/*
rfChangeMode (Reflection of Change Mode)
Called when the simulator mode changes.

Calls:processModeChange
 */

  public void rfChangeMode(int currentMode) {
    super.rfChangeMode(currentMode);
    processModeChange(currentMode);
  }

  public void runClock() {
    // Only a paused clock carries on with start; a stopped or already running clock goes through
    // restart.
    if (clockMode == PAUSE_MODE)
      timer.start();
    else
      timer.restart();

    clockMode = RUN_MODE;
    updateSights();
    // One thread is created and reused for the clock's lifetime; later runs resume it.
    if (updateThread==null) {
      updateThread=new Thread() {
        public void run() {
          for (;;) try {
            updateSights();
            // Any exception, including an interrupt, is swallowed, so the loop keeps redrawing.
            updateThread.sleep(70); //redraw interval in milliseconds
          } catch(Exception e){;}
        }
      };
      updateThread.start();
    }
    else updateThread.resume();
  }

  public void stopClock() {
    clockMode = STOP_MODE;
    timer.stop();
    // Clearing after the stop resets the reading, unlike pause, which keeps it.
    timer.clear();
    updateSights();
    if (updateThread!=null) updateThread.suspend();
  }

  public void updateSights() {
    // Only raises the current sight's redraw flag; the mode changes and the update thread both
    // come through here.
    getCurrentSight().setRedrawFlag(true);
  }


 }
