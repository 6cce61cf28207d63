/*
 * Named source of energy changes recorded between two time points.
 */
package daltevex.intcpu.energytool;

public interface EnergyHolder {
  public String getName();

  public EnergyChange[] getEnergyChanges(long tBegin, long tEnd) throws EnergyChangesIsNotAvailableExcpetion;

}
