package daltevex.intcpu.util;

/**
 * A progress bar that ProgressTracer can drive: it shows a percentage of completion and is shown
 * only while tasks run. Implemented by ProgressBar and by adapters of other widgets.
 */
public interface AbstractProgressBar {

  /**
   * Sets the percentage of completion, 0 to 100.
   */
  public void setValue(int value);

  /**
   * ProgressTracer shows it while tasks run and hides it afterwards.
   */
  public void setVisible(boolean state);

  public boolean isVisible();
}
