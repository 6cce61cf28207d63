/*
 * Contract for elements reporting electrical energy output over a span.
 */
package daltevex.intcpu.emdevices;

public interface EnergySource {
  double getElectricalEnergyOutput(int startTime, int endTime);
}
