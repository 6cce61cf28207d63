/*
 * Thread whose run calls start on the given task once, skipping a null task.
 */
package daltevex.intcpu.util;

/**
 * Starts thread which starts task.
 */
class StartRunner extends Thread {
  protected Synchronizable task;

  public StartRunner(Synchronizable task) {
    this.task = task;
  }

  public void run() {
    if (task != null)
      task.start();
  }

}
