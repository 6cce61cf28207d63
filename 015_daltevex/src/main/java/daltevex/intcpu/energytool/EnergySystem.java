/*
 * Energy holder built from several element holders, which getElements exposes.
 */
package daltevex.intcpu.energytool;

public interface EnergySystem extends EnergyHolder {
  public EnergyHolderElement[] getElements();

  public EnergyChange[] getEnergyChanges(long tBegin, long tEnd) throws EnergyChangesIsNotAvailableExcpetion;

  public String getName();
}
