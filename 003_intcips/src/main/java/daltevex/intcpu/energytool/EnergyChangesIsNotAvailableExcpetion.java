package daltevex.intcpu.energytool;

/**
 * This exception means that energy changes not available for particular case.
 * 
 */
public class EnergyChangesIsNotAvailableExcpetion extends Exception {
  /**
   * Carries an empty message. Callers tell the case apart by the exception type.
   */
  public EnergyChangesIsNotAvailableExcpetion() {
    super("");
  }
}
