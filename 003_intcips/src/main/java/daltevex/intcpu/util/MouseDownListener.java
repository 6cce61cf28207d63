package daltevex.intcpu.util;

import java.awt.Point;

/**
 * This interface provides specific listener functionality
 */

public interface MouseDownListener {

  /**
   * This method invoked when mouse button is down
   *
   * @param refPoint <code>Point</code>
   */
  public void mouseDown(Point refPoint);
}
