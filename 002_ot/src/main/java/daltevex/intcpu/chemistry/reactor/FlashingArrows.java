package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.cs.GEGraphObjectBase;

/**
 * This is the thread worker: his main task is to show and hide arrows
 */
public class FlashingArrows extends Thread {
  int count;
  GEArrow[] arrows;
  private boolean[] isTurnOn;
  public boolean isFlashing;

  public FlashingArrows(GEArrow[] arrows) {
    this.arrows = arrows;
    count = arrows.length;
    isTurnOn = new boolean[count];
    for (int i = 0; i < count; i++)
      isTurnOn[i] = false;
    isFlashing = true;
  }

  /**
   * Cycles 200 ms on and 100 ms off for flagged arrows until isFlashing is cleared or the thread
   * is interrupted.
   */
  public void run() { //flash the turned on arrows and at the end make sure they are off
    while (isFlashing) {
      try {
        for (int i = 0; i < count; i++) {
          if (isTurnOn[i]) { //turn on only needed arrow
            // Repeats until the arrow actually reports being on screen.
            while (!((GEGraphObjectBase) arrows[i]).isOnScreen())
              ((GEGraphObjectBase) arrows[i]).putOnScreen();
          }
        }
        // Checked on both sides of the sleep so a stop request does not wait a full cycle.
        if (!isFlashing) break;
        Thread.sleep(200); //allow the arrows shining
        if (!isFlashing) break;

        for (int i = 0; i < count; i++) {
          if (isTurnOn[i]) { //turn off lit arrow
            while (((GEGraphObjectBase) arrows[i]).isOnScreen())
              ((GEGraphObjectBase) arrows[i]).removeFromScreen();
          }
        }
        Thread.sleep(100);
      } catch (InterruptedException e) {
        break;
      }
    } //turn off all
    // Leaves every flagged arrow off screen when the thread ends.
    for (int i = 0; i < count; i++) {
      if (isTurnOn[i])
        ((GEGraphObjectBase) arrows[i]).removeFromScreen();
    }
  }

  /**
   * Only arrows flagged before or during the run flash.
   */
  public void turnOn(int num) { //remember to turn arrows
    isTurnOn[num] = true;
  }

}
