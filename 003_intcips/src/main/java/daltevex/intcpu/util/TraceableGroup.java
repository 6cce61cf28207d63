package daltevex.intcpu.util;

import java.util.Vector;

/**
 * Implements aggregation pattern.
 */
public class TraceableGroup implements NamedTraceable{
  private Vector tasks = new Vector();
  private String name;

  public TraceableGroup() { this("");}

  public TraceableGroup(String name) {
    if (name == null)
      throw new IllegalArgumentException("Name is null");
    this.name = name;
  }

/**
 * Add task into process group.
 */
  public synchronized void addTask(Traceable task) {
    // Null tasks are ignored.
    if (task != null)
      tasks.addElement(task);
  }

  public String getName() {
    return name;
  }

  /**
   * Answer  average progress of the aggregated tasks in present moment.
   * @return value of process progress percentage
   */
  public synchronized double getProgressPercent() {
    double progressPersent = 0.0;
    for (int i = 0; i < tasks.size(); i++)
      progressPersent += ((Traceable) tasks.elementAt(i)).getProgressPercent();
    // With no tasks this is 0.0 / 0, which gives NaN.
    return progressPersent / tasks.size();
  }

  /**
   * Remove task from from task vector.
   * @param task Traceable for removing.
   */
  public synchronized void removeTask(Traceable task) {
    if (task != null) tasks.removeElement(task);
  }

  /**
   * Call resetProgressPercent for all aggregated tasks.
   */
  public synchronized void resetProgressPercent() {
    for (int i = 0; i < tasks.size(); i++) ((Traceable) tasks.elementAt(i)).resetProgressPercent();
  }
  /**
   * Does nothing; the grouped tasks are not run from here.
   */
  public void work() {}
}
