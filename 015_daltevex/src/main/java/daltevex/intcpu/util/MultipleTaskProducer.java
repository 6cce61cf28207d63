/*
 * Supplies an array of Synchronizable tasks that can each be started, paused and stopped.
 */
package daltevex.intcpu.util;

public interface MultipleTaskProducer {

    Synchronizable[] getTasks();
}
