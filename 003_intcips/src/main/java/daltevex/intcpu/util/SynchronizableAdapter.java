package daltevex.intcpu.util;

/**
 * Default implementation of Synchronizable with empty control methods.
 * @see Synchronizable
 * @see Traceable
 */
public class SynchronizableAdapter implements Synchronizable {
  private double progressPercent = 0.0;

  public SynchronizableAdapter() {}
/**
 * Pause computaion. Needed programmer implements pause in subclass.
 */
public void pause(){}
/**
 * Answer  progress in present moment.
 * @return value of task executer (if &gt; 100.0 means finished)
 */
  public double getProgressPercent() {
    return progressPercent;
  }
/**
 * Reset progress of task executer.
 */
  public void resetProgressPercent() {
    progressPercent = 0.0;
  }
/**
 * Start computaion. Needed programmer implements continuation in subclass.
 */
  public void start(){}
/**
 * Stop computaion. Needed programmer overrides configuration in subclass.
 */
  public void stop(){}
/**
 * Methods do all work which is inherent task at once. Do not run it in parallel thread
 */
  public void work() {
    /* modify progressPercent variable. */
    progressPercent = 100.1;

  }
}
