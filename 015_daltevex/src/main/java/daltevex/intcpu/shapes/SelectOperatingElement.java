/*
 * Contract for objects whose selectability can be switched on or off.
 */
package daltevex.intcpu.shapes;

public interface SelectOperatingElement {
  public void makeSelectable(boolean val);
}
