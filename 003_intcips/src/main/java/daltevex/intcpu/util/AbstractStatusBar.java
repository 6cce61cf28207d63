package daltevex.intcpu.util;

/**
 * A one-line status display that ProgressTracer fills with the name of the running task.
 */
public interface AbstractStatusBar {

  /**
   * Gets the name of the running task from ProgressTracer.
   */
  public void setText(String text);

  public void setVisible(boolean state);

  public boolean isVisible();
}
