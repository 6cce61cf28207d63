package daltevex.intcpu.util;

import java.awt.Point;

/**
 * This interface provides specific listener functionality
 */

public interface MouseUpListener {

  /**
   * This method invoked when mouse button is released
   *
   * @param refPoint <code>Point</code>
   */
  public void mouseUp(Point refPoint);
}
