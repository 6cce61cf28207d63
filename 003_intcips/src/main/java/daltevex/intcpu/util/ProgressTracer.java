/*
 * Runs each Traceable task on its own WorkThread. While working, it polls the tasks every 300 ms,
 * shows their mean progress on a progress bar, and shows the first named task's name on an
 * optional status bar. start launches threads for tasks that have none, resumes live ones and
 * begins polling on a fresh thread. pause suspends the threads, and stop kills them and forgets
 * every task. Tasks at 100 percent are dropped at the next poll, and the synchronized methods
 * guard the shared task list and thread table with this object's lock.
 */
package daltevex.intcpu.util;

import java.util.Hashtable;
import java.util.Vector;

public class ProgressTracer implements Runnable {

  protected Vector tasks = new Vector();
  /**
   * Maps each task to the thread running it; a task with no entry has not been started.
   */
  private Hashtable threadTable = new Hashtable();
  protected AbstractProgressBar progressBar;
  protected AbstractStatusBar statusBar;
  protected boolean isWorking = false;

  public ProgressTracer(AbstractProgressBar progressBar) {
    this(progressBar, null);
  }

  public ProgressTracer(AbstractProgressBar progressBar, AbstractStatusBar statusBar) {
    if (progressBar == null) throw new IllegalArgumentException("Progress bar is null");
    this.progressBar = progressBar;
    this.statusBar = statusBar;
  }

  public synchronized void addTask(Traceable task) {
    if (task != null) {
      tasks.addElement(task);
      task.resetProgressPercent();
      // A task added while working starts at once; otherwise it waits for the next start.
      if (isWorking) {
        Thread taskThread = new WorkThread(task);
        taskThread.start();
        threadTable.put(task, taskThread);
      }
    }
  }

  public void clear() {
    stop();
    int taskCount = taskCount();
    for (int i = 0; i < taskCount; i++)
      removeTask(getTask(i));
  }

  /**
   * Returns <code>Traceable</code> object
   *
   * @param index taskIndex
   * @return a Traceable object
   */
  public Traceable getTask(int index) {
    if (index < 0 || index >= taskCount()) throw new IllegalArgumentException("Index is out of bound");
    return (Traceable)tasks.elementAt(index);
  }

  public synchronized void pause() {
    isWorking = false;
    for (int i = 0; i < tasks.size(); i++) {
      Object taskThread = threadTable.get(tasks.elementAt(i));
      if (taskThread != null && taskThread instanceof Thread) {
        ((Thread)taskThread).suspend();
      }
    }
  }

  public synchronized void removeTask(Traceable task) {
    if (task != null && tasks.contains(task)) {
      tasks.removeElement(task);
      Object taskThread = threadTable.get(task);
      if (taskThread != null && taskThread instanceof Thread) {
        ((Thread)taskThread).stop();
      }
      threadTable.remove(task);
    }
  }

//Implementation of Runnable Interface
  public void run() {
    // Ends at the first check after pause or stop clears isWorking.
    while (isWorking) {
      updateProgressBar();
      try {
        Thread.sleep(300);
      }
      catch (InterruptedException e) {
      }
    }
  }

  public synchronized void start() {
    isWorking = true;
    for (int i = 0; i < tasks.size(); i++) {
      Traceable task = (Traceable)tasks.elementAt(i);
      Object object = threadTable.get(task);
      // No thread yet, because the task was added while not working.
      if (object == null) {
        Thread t = new WorkThread(task);
        t.start();
        threadTable.put(task, t);
      }
      else if (object instanceof Thread) {
        Thread taskThread = (Thread)object;
        // A thread that has ended has done its task's work; the next poll drops the task.
        if (taskThread.isAlive()) {
          Utilites.print("Thread is alive");
          taskThread.resume();
        }
      }
    }
    // Each call starts another polling thread running run.
    new Thread(this).start();
  }

  public synchronized void stop() {
    progressBar.setVisible(false);
    if (statusBar != null)
      statusBar.setVisible(false);
    isWorking = false;
    for (int i = 0; i < tasks.size(); i++) {
      Object taskThread = threadTable.get(tasks.elementAt(i));
      if (taskThread != null && taskThread instanceof Thread) {
        ((Thread)taskThread).stop();
      }
    }
    tasks.removeAllElements();
    threadTable.clear();
  }

  public int taskCount() {
    return tasks.size();
  }

  public synchronized void updateProgressBar() {
    int taskCounter = 0;
    double fullProgress = 0.0;
    boolean statusUpdated = false;
    for (int i = 0; i < tasks.size(); i++) {
      Traceable task = (Traceable)tasks.elementAt(i);
      double tempProgress = task.getProgressPercent();
      // For example, tasks at 100, 40 and 80 percent leave two counted and show (40+80)/2 = 60.
      if (tempProgress >= 100.0) {
        tasks.removeElement(task);
        threadTable.remove(task);
        // stay on the same index, the next task has shifted into it
        i--;
      }
      else {
        taskCounter++;
        fullProgress += tempProgress;
        // Only the first unfinished named task sets the status text; later ones are skipped.
        if ((task instanceof NamedTraceable)) {
          if (statusUpdated || statusBar == null)
            continue;
          statusUpdated = true;
          if (!statusBar.isVisible()) {
            statusBar.setVisible(true);
          }
          statusBar.setText(((NamedTraceable)task).getName());
          continue;
        }
      }
    }
    // With no unfinished tasks left, the bar is hidden rather than set to a value.
    if (taskCounter == 0)
      progressBar.setVisible(false);
    else {
      if (!progressBar.isVisible())
        progressBar.setVisible(true);
      progressBar.setValue((int)(fullProgress / taskCounter));
    }
    // Hides the status bar when this poll found no unfinished named task.
    if (!statusUpdated && statusBar != null)
      statusBar.setVisible(false);
  }
}
