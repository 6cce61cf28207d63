/*
 * Supplies several Synchronizable tasks at once through getTasks.
 */
package daltevex.intcpu.util;

public interface MultipleTaskProducer {

  public Synchronizable[] getTasks();
}
