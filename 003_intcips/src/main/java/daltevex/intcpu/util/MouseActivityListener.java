package daltevex.intcpu.util;

/**
 * This interface provides specific listener functionality
 */

public interface MouseActivityListener {

  /**
   * This method invoked when mouse button is down
   *
   * @param x x coordinate
   * @param y y coordinate
   */
  public void mouseDown(int x, int y);

  /**
   * This method invoked when mouse is dragged while button is down
   *
   * @param x x coordinate
   * @param y y coordinate
   */
  public void mouseDrag(int x, int y);

  /**
   * This method invoked when mouse just moved
   *
   * @param x x coordinate
   * @param y y coordinate
   */
  public void mouseMove(int x, int y);

  /**
   * This method invoked when mouse button is released
   *
   * @param x x coordinate
   * @param y y coordinate
   */
  public void mouseUp(int x, int y);
}
