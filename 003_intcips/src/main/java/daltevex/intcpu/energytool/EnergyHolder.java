package daltevex.intcpu.energytool;

/**
 * A source of energy changes over a time interval, together with a name. Implementations document
 * that startTime must not be later than endTime, and that this exception is thrown when data is
 * unavailable.
 */
public interface EnergyHolder {
  /**
   * Get all energy changes that system get or lost.
   * 
   * if energy can't give value of energy changes in any for specified time, then this method
   * throws EnergyChangesIsNotAvailableExcpetion exception.
   * 
   * Typicaly cause of not available information is measuring of only particular energy.
   * 
   * That exception may be thrown only if startTime or endTime out of start and stop measure bounds.
   * 
   * Hints:
   * 1) Energy changes may be obtained by difference between stop and start time.
   * 
   * 2) Not returned for equals start and stop time.
   * 
   * startTime <= endTime otherwise IllegalArgumentException.
   * 
   * @param startTime  start time in milliseconds.
   * @param endTime   end time in milliseconds.
   * @return energy changes.
   * @exception EnergyChangesIsNotAvailableExcpetion if energy changes are not available.
   */
  EnergyChange[] getEnergyChanges(long startTime, long endTime) throws EnergyChangesIsNotAvailableExcpetion;

  /**
   * Get name of this system.
   * @return name of this system.
   */
  public abstract String getName();
}
