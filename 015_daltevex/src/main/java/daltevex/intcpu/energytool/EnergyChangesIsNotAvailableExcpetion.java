/*
 * Checked exception signalling that a holder cannot supply energy changes.
 */
package daltevex.intcpu.energytool;

public class EnergyChangesIsNotAvailableExcpetion extends Exception {
  public EnergyChangesIsNotAvailableExcpetion() {
    super("");
  }
}
