/*
 * Declares a single method that switches an element's selectability on or off.
 */
package daltevex.intcpu.shapes;

public interface SelectOperatingElement {

  public void makeSelectable(boolean property);
}
