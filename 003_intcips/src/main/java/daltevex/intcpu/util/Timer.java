package daltevex.intcpu.util;

/**
 * Actual time depends on mode. In stop mode return stored time.
 */
public class Timer {
/**
 * Elapsed time in millisec.
 */
  protected long time;
  protected long initTime;
  protected int mode = STOP_MODE;
  public static final int
    RUN_MODE = 0,
    STOP_MODE = 1,
    PAUSE_MODE = 2;
  /**
   * Runs as soon as it is created, from time zero.
   */
  public Timer() {
    start();
  }
/**
 * Stop timer and reset time information.
 */
  public void clear(){
    stop();
    time = 0;
    initTime = 0;
  }
/**
 * Answer mode.
 */
  public int getMode() {
    return mode;
  }
/**
 * Answer time in millisec.
 * Correct number od Seconds is achived by div to 1000 (not 1024)
 */
  public long getTime() {
    // While running, time holds the total saved before the last start, and the current run is
    // added to it.
    return mode == RUN_MODE ?
    System.currentTimeMillis() - initTime + time : time;
  }
  public double getTimeInSeconds() {
    return getTime() / 1000.0;
  }
/**
 * Pause counting time.
 */
  public void pause() {
    // A later start keeps this value, because only STOP_MODE resets time to 0.
    time = getTime();
    mode = PAUSE_MODE;
  }
  public void printTime(String comment) {
    Utilites.print(comment + ":" + this.getTime());
  }
/**
 * Restart timer adjust timer to 0;
 */
  public void restart() {
    stop();
    start();
  }
/**
 * Set elapsed time.
 */
  public void setTime(long timeInMillisec) {
    // Leaves the timer stopped; start would then clear the value that was set.
    stop();
    time = timeInMillisec;
  }
  public void setTimeInSecond(double timeInSec) {
    stop();
    time = (long) (timeInSec * 1000);
  }
/**
 * Start timer.
 */
  public void start() {
    // After a stop the count begins at zero; after a pause it carries on.
    if (mode == STOP_MODE)
      time = 0;
    initTime = System.currentTimeMillis();
    mode = RUN_MODE;
  }
/**
 * Stop timer store elapsed time, mode := STOP_MODE.
 */
  public void stop() {
    time = getTime();
    mode = STOP_MODE;
  }
}
