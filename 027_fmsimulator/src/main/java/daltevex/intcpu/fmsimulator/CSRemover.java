/*
 * Reports the CS removal and rescale flags, and the step in value and pixels.
 */
package daltevex.intcpu.fmsimulator;

public interface CSRemover
{
  public boolean isCSMustBeRemoved();
  public boolean isCSMustBeRescaled();
  public double getStep();
  public int getStepPxls();
}
