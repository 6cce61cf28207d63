package daltevex.intcpu.cs;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Opens the alternative picture box if a press on the select tool is held for about one second.
 */
class PressAndHoldThread extends Thread
{
  private final TSightBase st;
  private final TToolSelect select;

  /**
   * Constructor
   *
   * @param select holds instance of {@link daltevex.intcpu.cs.TToolSelect}
   * @param st set {@link daltevex.intcpu.cs.TSightBase} (holds alternative picture)
   */
  PressAndHoldThread( TToolSelect select, TSightBase st )
  {
    this.select = select;
    this.st = st;
  }//---End of Constructor PressAndHoldThread

  public void run() {
    // Mode 3 never starts the box.
    if (select.mode == TToolSelect.modeDragHotSpot)
      return;

    // wait about a second while the press is held
    for (int i = 0; i != 10; ++i) {
      try {
        sleep(100L);
      } catch (InterruptedException x) {
        System.err.println("press & hold thread was interrupted");
        return;
      }
      // The wait is cancelled as soon as the select tool points to another thread or to none. It
      // is checked every 100 ms.
      if (select.phThread != this) {
        return;
      }
    }

    Image setImage = st.parent.getAlternativePicture();
    if (setImage == null) {
      return;
    }

    select.alterBox = new TAlternativePictureBox();
    try {
      sleep(10L);
    } catch (InterruptedException ignored) {
    }
    Rectangle r = st.globalGetRoughRect();
    // Puts the box at the right edge of the sight, converted to screen coordinates through the
    // applet and its frame.
    int x = r.x + r.width, y = r.y;
    Point p = select.SimInfo.applet.getLocation();
    x += p.x;
    y += p.y;
    p = select.SimInfo.applet.getFrame().getLocation();
    x += p.x;
    y += p.y;
    // Checked again after the box is built, so a release during the build disposes of the box
    // instead of showing it.
    if (select.phThread != this) {
      select.alterBox.dispose();
    } else {
      select.mode = TToolSelect.modeShowAltPicture;
      select.alterBox.setVisible(true);
      select.altPictureShownTime = System.currentTimeMillis();
      select.alterBox.setImage(setImage, x, y);
    }
  }//---End of method run
}//---End of class PressAndHoldThread
