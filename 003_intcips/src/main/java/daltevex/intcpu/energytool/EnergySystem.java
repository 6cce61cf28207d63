/*
 * Declares an energy holder composed of element holders, redeclaring the inherited change query
 * and name methods unchanged.
 */
package daltevex.intcpu.energytool;

/**
 * Energy System.
 *  
 */
public interface EnergySystem extends EnergyHolder {
  public abstract EnergyHolderElement[] getElements();

  public abstract EnergyChange[] getEnergyChanges(long startTime, long stopTime)
      throws EnergyChangesIsNotAvailableExcpetion;

  public abstract String getName();
}
