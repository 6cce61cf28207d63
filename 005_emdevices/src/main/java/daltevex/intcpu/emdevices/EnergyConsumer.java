/*
 * Contract for elements that take electrical energy and absorb surplus.
 */
package daltevex.intcpu.emdevices;

public interface EnergyConsumer {
   void absorbSurplus(double volume);

   double getElectricalEnergyInput(int startTime, int endTime);

   boolean isConsumer();
}
