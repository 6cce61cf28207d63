/*
 * Root element of the ripple simulation that drives a background calculation pipeline from
 * run-mode changes. A fresh run collects tasks from every element that produces them into a
 * Synchronizer and hands that to the simulator's ProgressTracer; pause acts on both, and stop
 * halts both, clears the synchronizer and re-enables the tool palette.
 */
package daltevex.intcpu.ripple;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.util.MultipleTaskProducer;
import daltevex.intcpu.util.ProgressTracer;
import daltevex.intcpu.util.RunModeActiveElement;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.Synchronizer;
import daltevex.intcpu.util.TaskProducer;

public class RippleRootElement extends TElementBase implements RunModeActiveElement {

  private Synchronizer synchronizer;
  private int previousMode;
  
  public RippleRootElement(SimInfoCLASS SimInfo, TSimulatorBase _parent) {
    // Has no element parent; the simulator argument is not stored, and previousMode starts at stop
    // so the first run takes the full setup path.
    super(SimInfo, null);
    previousMode = SimInfoCLASS.modeStop;
    synchronizer = new Synchronizer("Main calculations");
  }
  
  protected void addTaskToSynchronizer(Synchronizable task){
    synchronizer.addTask(task);
  }

  public TElementBase clone( TElementBase _elParent ) {
    return null;
  }
  public TElementBase clone( TSimulatorBase _simParent ) { //if INCONSISTENCY appears in usage of both methods, then remove clone( TElementBase _elParent ).
    return new RippleRootElement(SimInfo, null);
  }
  protected void fillSightVector() {
    addSight( new RippleRootSight(this) );
  }
  public boolean isSelectable() {
    return false;
  }
  // modes: 0 - setup, 1 - running, 2 - paused
  public void rfChangeMode(int curMode) {
    super.rfChangeMode(curMode);
    ProgressTracer pt = ((RippleLabSimulator) SimInfo.simulator).progressTracer;
    if (curMode == SimInfoCLASS.modeRun) {
      if (previousMode == SimInfoCLASS.modePause) {
        // If the tracer still holds tasks it is resumed; otherwise the synchronizer is restarted
        // directly.
        if (pt.taskCount()>0) pt.start();
        else synchronizer.start();
      }
      else
      {
        ((RippleLabSimulator) SimInfo.simulator).setToolPaletteEnabled(false);
        Vector list = SimInfo.simulator.makeAllElementsList();
        // Both are cleared before rebuilding so tasks from an earlier run are not added twice.
        synchronizer.clear();
        pt.clear();
        for (int i=0; i< list.size(); i++) {
          Object el = list.elementAt(i);
          if (el instanceof TaskProducer) {
            synchronizer.addTask(((TaskProducer) el).getTask());
          }
          // Not an else: an element implementing both interfaces contributes its single task and
          // its array.
          if (el instanceof MultipleTaskProducer) {
          	Synchronizable[] tasks = ((MultipleTaskProducer) el).getTasks();
          	for (int ii=0; ii< tasks.length; ii++) {
          		synchronizer.addTask(tasks[ii]);
          	}
          }
        }
        pt.addTask(synchronizer);
        pt.start();
      }
    }
    if (curMode == SimInfoCLASS.modeStop) {
      pt.stop();
      ((RippleLabSimulator) SimInfo.simulator).setToolPaletteEnabled(true);
      synchronizer.stop();
      synchronizer.clear();
    }
    if (curMode == SimInfoCLASS.modePause) {
      pt.pause();
      synchronizer.pause();
    }
    previousMode = curMode;
  }
}
