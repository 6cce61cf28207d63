package daltevex.intcpu.util;

/**
 * Interface implemented by objects which can be executed directly
 * (with control start, stop and pause methods) or in another thread.
 */
public interface Synchronizable extends Traceable {
/**
 * Computaion continues or starts
 */
  public void start();
/**
 * Computaion stops.
 */
  public void stop();
/**
 * Pause computaion.
 */
  public void pause();
}
