package daltevex.intcpu.util;

/**
 * Interface implemented by objects (processes) whose progress can be traced.
 */
public interface Traceable{
/**
 * Answer  progress in present moment.
 * Value > 100.0 means finished.
 * @return value of process progress percentage
 */
  public double getProgressPercent();
/**
 * Reset progress of the task.
 */
  public void resetProgressPercent();
/**
 * Methods do all work which is inherent task at once. Do not run it in parallel thread
 */
  public void work();
}
