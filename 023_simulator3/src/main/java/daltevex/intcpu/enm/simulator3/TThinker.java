package daltevex.intcpu.enm.simulator3;

import daltevex.intcpu.enm.library.Model;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

/**
 * Thread that recalculates the model when a recalculation is
 * requested and reports the change through the Postman.
 */


public class TThinker extends Thread
{
  /**
   * The model is also locked during recalc, so other code touching it can use the same lock.
   */
  private Model model;

  /**
   * These flags are volatile, so the thread sees changes to them without a lock.
   */
  private volatile boolean recalcFlag;
  private volatile boolean stopFlag = false;

  private Postman postman;

  public TThinker(Postman postman)
  {
    this.setPriority(MAX_PRIORITY);
    model = new Model();
    recalcFlag = false;
    this.postman = postman;
  }

  public synchronized Model getModel()
  {
    return model;
  }

  public synchronized void recalcState()
  {
    recalcFlag = true;
  }

  /**
   * Main loop to work. If something is changed then
   * we should recalculate the model.
   */

  public void run()
  {
    // Polls every 100 ms; a request made during a recalc is kept and runs on the next pass.
    while(true) {
      if(recalcFlag && !stopFlag) {
        recalcFlag = false;
        synchronized(model) {
          model.recalcState();
        }

        // notify recipients that the model content changed
        postman.sendMessage(Message.updateState, null);
      }

      try {
        sleep(100);
      } catch(InterruptedException e) {}
    }
  }

  /**
   * Unlike stopCalc, this is passed to the model itself.
   */
  public void setStopMode(boolean mode)
  {
    model.setStopMode(mode);
  }

  public void sinchronizeModel()
  {
  }

  public void startCalc()
  {
    stopFlag = false;
  }

  public void startDynamicCalc()
  {
    model.startDynamicCalc();
  }

  /**
   * Only holds back polling; requests still set recalcFlag and run after startCalc.
   */
  public void stopCalc()
  {
    stopFlag = true;
  }

  public void stopDynamicCalc()
  {
    model.stopDynamicCalc();
  }
}
