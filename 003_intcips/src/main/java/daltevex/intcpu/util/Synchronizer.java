package daltevex.intcpu.util;

import java.util.Vector;

/**
 * Execute compute object which implemented Synchronizable sequentially (in one thread)
 */
public class Synchronizer implements Synchronizable, NamedTraceable {
  /**
   * Raw Vector; every element is cast to Synchronizable, so other types fail when used.
   */
  protected Vector tasks = new Vector(5);
  protected String taskName;
  protected boolean workDone = false; // if true work did well

  public Synchronizer() {
    this("");
  }

  public Synchronizer(String taskName) {
    if (taskName == null)
      throw new IllegalArgumentException("Task name is null");
    this.taskName = taskName;
  }

  public void addTask(Synchronizable task) {
    tasks.addElement(task);
  }

  public synchronized void clear() {
    tasks.removeAllElements();
  }

  public String getName() {
    return taskName;
  }

  public double getProgressPercent() {
    // An empty list or completed work reports 101.0, which means finished.
    if ((tasks.size() == 0) || workDone)
      return 101.0;
    double sum = 0.0;
    for (int i = 0; i < tasks.size(); i++) {
      sum += ((Synchronizable) tasks.elementAt(i)).getProgressPercent();
    }
    return sum / tasks.size();
  }

  public Vector getTasks(){ return (Vector) tasks.clone();}

  public void pause() {
    Synchronizable e;
    for (int i = 0; i < tasks.size(); i++) {
      e = (Synchronizable) tasks.elementAt(i);
      e.pause();
    }
  }

  public void resetProgressPercent() {
    Traceable e;
    for (int i = 0; i < tasks.size(); i++) {
      e = (Traceable) tasks.elementAt(i);
      e.resetProgressPercent();
    }

    workDone = false;
  }

  public void start() {
    for (int i = 0; i < tasks.size(); i++) {
      new StartRunner((Synchronizable) tasks.elementAt(i)).start();
    }

  }

  public void stop() {
    Synchronizable e;
    for (int i = 0; i < tasks.size(); i++) {
      e = (Synchronizable) tasks.elementAt(i);
      e.stop();
    }
  }
  /**
   * Swap positions of two tasks in Vector tasks.
   * @param task0 first task.
   * @param task1 second task.
   */
  private  synchronized void swapTasks(Object task0, Object task1){
    // Both tasks must already be in the list; indexOf returns -1 for a missing one and the insert
    // then throws.
    int index0 = tasks.indexOf(task0);
    int index1 = tasks.indexOf(task1);

    // Removing task1 first keeps index0 valid because only adjacent tasks are swapped, with task0
    // before task1.
    tasks.removeElement(task1);
    tasks.insertElementAt(task0, index1);
    tasks.removeElement(task0);
    tasks.insertElementAt(task1, index0);
  }
/**
 * Arrange tasks in priority order.
 * Run computaion tasks sequentialy in one thread.
 */
  public void work() {
    workDone = false;
    if (tasks.size() == 0) {
      workDone = true;
      return;
    }
    // Tasks soring by priority using simple alforithm "bubble sort" contended
    // poor natural order data set. If after some iteration no change terminate.
    if (tasks.size() > 1) {
      Object task0;
      Object task1;
      boolean needMore = true;
      for (int j = 0; (j < tasks.size()) && needMore; j++){ // tasks.size - max steps
        needMore = false;
        for (int i = 1; i < tasks.size(); i++) {
          task0 = tasks.elementAt(i - 1);
          task1 = tasks.elementAt(i);
          // swap tasks if neccessary
          if (task1 instanceof Priority){
            if (task0 instanceof Priority){
              if (((Priority)task1).getPriority() > ((Priority)task0).getPriority()){
                swapTasks(task0, task1);
                needMore = true;
              }
            } else {
                swapTasks(task0, task1);
                needMore = true;
            }
          }
        }
      }
    }


    Synchronizable task;
    // Tasks run one after another in the caller's thread, in sorted order.
    for (int i = 0; i < tasks.size(); i++) {
      task = (Synchronizable) tasks.elementAt(i);
      task.work();
    }
    workDone = true;
    // After the synchronous work, each task is also started in its own thread.
    start();

  }
}
