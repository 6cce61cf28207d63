/*
 * Supplies one Synchronizable task through its single getTask method.
 */
package daltevex.intcpu.util;

public interface TaskProducer{
  public Synchronizable getTask(); 
}
