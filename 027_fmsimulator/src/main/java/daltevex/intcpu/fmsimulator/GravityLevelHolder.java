/*
 * Accepts dragged gravity level positions and reports the zero level.
 */
package daltevex.intcpu.fmsimulator;

public interface GravityLevelHolder
{
  public void dragGravityLevelToGlobal(int x, int y);
  public double getZeroLevel();
}
