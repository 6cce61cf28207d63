/*
 * Energy holder whose measurement is started and stopped at given times.
 */
package daltevex.intcpu.energytool;

public interface EnergyHolderElement extends EnergyHolder {
  public abstract void startMeasure(long time);

  public abstract void stopMeasure (long time);

}
