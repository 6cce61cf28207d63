package daltevex.intcpu;

import java.awt.Frame;
import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TYesNoDialog;

/**
 * YesNoDialogWithCoords - standard YesNoDialog
 *                                 placed at a fixed location
 *
 */
public class YesNoDialogWithCoords extends TYesNoDialog {
  /**
   * Constructs a new YesNoDialogWithCoords with given parameters
   * @param title is title given to window
   * @param message is message in dialogs main body
   * @param coordinates is not used
   */

  public YesNoDialogWithCoords(SimInfoCLASS SimInfo, Frame frame, String title, String message, Point coordinates) {
    super(SimInfo, frame,title, message);
  }

  /**
   * Sets location of the dialog before it has been
   * shown
   */
  public void addNotify() {
    super.addNotify();
    // Always placed at (100,100) on screen; the coordinates argument is ignored.
    setLocation(100,100);
  }
}
