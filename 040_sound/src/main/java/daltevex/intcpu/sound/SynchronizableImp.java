/*
 * Default task in which start and stop do nothing, pause calls stop, and work sets progress just
 * above 100.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.util.Synchronizable;

// Базовый класс для исполнительных классов, входящих
// в имитационную модель
public class SynchronizableImp implements Synchronizable {
  double percent = 0.;
  public double getProgressPercent() {
    return percent;
  }
  public void pause() {
    stop();
  }
  public void resetProgressPercent() {
    percent = 0.;
  }
  public void start() {
  }
  public void stop() {
  }
  public void work() {
    percent = 100.1;
  }
}
