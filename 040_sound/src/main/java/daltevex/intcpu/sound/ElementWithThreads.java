/*
 * Base for elements that run threads. Threads register and unregister to keep a count. destroy
 * raises a terminating flag that threads can poll, then blocks until the count reaches zero.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public abstract class ElementWithThreads extends TElementBase {
    private boolean isTerminating = false;
    private int threadCounter = 0;

    public ElementWithThreads(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);
    }

    public synchronized int countThreads() {
        return threadCounter;
    }

    public boolean destroy() {
        terminateThreads();
        return super.destroy();
    }

    public synchronized boolean isTerminating() {
        return isTerminating;
    }

    public synchronized void registerThread() {
        threadCounter++;
    }

    public void terminateThreads() {
        // The flag is set before waiting so threads can see it through isTerminating. The loop
        // polls every 50 ms and ends only when every registered thread has unregistered.
        isTerminating = true;
        while (countThreads() > 0)
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
    }

    public synchronized void unregisterThread() {
        threadCounter--;
    }
}
