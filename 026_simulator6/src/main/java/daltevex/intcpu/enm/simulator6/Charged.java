/*
 * Defines a single-method contract for objects that report a charge value at a given integer
 * point.
 */
package daltevex.intcpu.enm.simulator6;

public interface Charged {
  double getChargeForPoint(int x, int y);
}
