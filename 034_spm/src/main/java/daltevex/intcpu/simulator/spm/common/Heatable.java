/*
 * Lets an object take added heat and report its current temperature.
 */
package daltevex.intcpu.simulator.spm.common;

public interface Heatable
{

   public abstract void addTemperature(double forceAdd);

   public abstract double getTemperature();

}
