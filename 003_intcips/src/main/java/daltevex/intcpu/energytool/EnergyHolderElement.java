package daltevex.intcpu.energytool;

/**
 * A element has a function of energy holder.
 *  
 */
public interface EnergyHolderElement extends EnergyHolder {
  /**
   * Gets element to collect information about energy change within specified time.
   * 
   * Information that accumulates at first stage (after mesurment started and befor mesurement ended)
   * is not in current time, but within some continuos period. Such behaviour is comforatble
   * when change depends on time (when change is average) or temperature.
   * 
   * @param startTime start time in milliseconds.
   */
  public abstract void startMeasure(long startTime);


  /**
   * The element can stop collect information and makes available it.
   * @param endTime end time in milliseconds.
   */
  public abstract void stopMeasure(long endTime);

}
