/*
 * A Synchronizable whose control methods do nothing. Its progress stays 0 until work() sets it to
 * 100.1, at or above the 100 at which ProgressTracer drops a task; resetProgressPercent sets it
 * back to 0.
 */
package daltevex.intcpu.util;

public class SynchronizableAdapter implements Synchronizable {
    private double progressPercent = 0;

    public double getProgressPercent() {
	return progressPercent;
    }

    public void pause() {
    }

    public void resetProgressPercent() {
	progressPercent = 0;
    }

    public void start() {
    }

    public void stop() {
    }

    public void work() {
	progressPercent = 100.1;
    }
}
