/*
 * A Traceable task that can also be started, paused and stopped.
 */
package daltevex.intcpu.util;

public interface Synchronizable extends Traceable {

    void pause();
    void start();
    void stop();
}
