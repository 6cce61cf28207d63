/*
 * Unchecked exception thrown when a stored system element no longer resolves.
 */
package daltevex.intcpu.energytool;

public class EnergySystemWasBrokenException extends RuntimeException {
  public EnergySystemWasBrokenException() {
    super("EnergySystemWasBroken");
  }
}
