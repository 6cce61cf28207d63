/*
 * Runs the simulation clock on its own thread, advancing time by duration milliseconds per step
 * and passing each step to every ClockListener in the element tree. start launches the thread or
 * resumes from pause, pause freezes time, stop ends the loop, and load resets time to zero and
 * fires one event. The loop keeps a steady pace by sleeping for whatever part of duration the
 * firing did not use.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class Clock implements Runnable {

    boolean active = false;
    boolean paused = false;
    long startTime = 0, duration = 10;
    long time = 0;
    long stopTime = -1;
    SimInfoCLASS SimInfo = null;
    /**
     * A loop exits once timerThread refers to another thread, so restarting the clock leaves only
     * one loop running.
     */
    volatile Thread timerThread = null;

    public Clock(SimInfoCLASS SimInfo, long duration) {
        super();
        if (SimInfo == null) {
            throw new IllegalArgumentException("SimInfo is null");
        }
        if (duration <= 0) {
            throw new IllegalArgumentException("duration is invalid");
        }
        this.SimInfo = SimInfo;
        this.duration = duration;
    }

    private void fireEvent(TElementBase root, long time) {
        for (int i = 0; i < root.childElements.size(); i++) {
            // Children receive the tick before their parent, depth first.
            fireEvent((TElementBase) root.childElements.elementAt(i), time);
        }
        if (root instanceof ClockListener) ((ClockListener)root).rfClock(time);
    }

    public long getStopTime()
    {
        return stopTime;
    }

    public long getTime() {
        return time;
    }

    public void pause() {
        paused = true;
        // Steps time back one duration while frozen.
        time -= duration;
    }

    public void run() {
        time = startTime;
        try {
            Thread.sleep(200);
        } catch (InterruptedException ie) {
        }
        while (active && Thread.currentThread() == timerThread) {
            long beginTime = System.currentTimeMillis();
            if (!paused) {
                // A stopTime of zero or less means no limit; once time passes it, the Stop tool
                // action runs and time returns to zero.
                if (stopTime > 0 && time > stopTime) {
                    active = false;
                    SimInfo.simulator.executeAction("pressTool", new String[]{"Stop"});
                    time = 0;
                    return;
                }
                fireEvent(SimInfo.simulator.rootElement, time);
                time += duration;
            }
            // With duration 10 and firing that took 3 ms, the thread sleeps 7 ms; if firing took
            // longer, it does not sleep.
            long timeToSlip = duration - (System.currentTimeMillis() - beginTime);
            if (timeToSlip > 0) {
                try {
                    Thread.sleep(timeToSlip);
                } catch (InterruptedException ie) {
                }
            }
        }
        // Only the current timer thread clears time, so an older thread ending late does not reset
        // a restarted clock.
        if (Thread.currentThread() == timerThread) time = 0;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setStopTime(long stopTime)
    {
        this.stopTime = stopTime;
    }

    public void start()
    {
        if (active && paused)
        {
            paused = false;
        } else
            if (!active)
            {
                startTime = 0;
                time = startTime;
                active = true;
                timerThread = new Thread(this, "FM timer thread");
                timerThread.start();
            }

    }
    public void stop() {
        startTime = time - 100;
        active = false;
        paused = false;
    }

    public void save(SaveRestoreManager srm) {
    }

    public void load(SaveRestoreManager srm) {
        startTime = 0;
        time = startTime;
        fireEvent(SimInfo.simulator.rootElement, time);
    }
}
