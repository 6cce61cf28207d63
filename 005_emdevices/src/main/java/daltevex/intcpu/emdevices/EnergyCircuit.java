/*
 * Extends Circuit with one step: for each subcircuit it adds the energy given by sources and taken
 * by active consumers over a time span, and hands any positive difference to those consumers in
 * equal shares.
 */
package daltevex.intcpu.emdevices;

import java.util.Vector;

public class EnergyCircuit extends Circuit {

  public EnergyCircuit() {
  }

  public EnergyCircuit(Vector elements) {
    super(elements);
  }

  public void processEnergySurpluses(int startTime, int endTime) {
    int subCircuitsNumber = subCircuits.size();
    for (int i = 0; i < subCircuitsNumber; i++) {
      Circuit currentSubCircuit = (Circuit) subCircuits.elementAt(i);
      double outputOfEnergySource = 0.0;
      double inputOfEnargyConsumer = 0.0;
      int numberOfConsumers = 0;
      for (int j = 0; j < currentSubCircuit.elements.size(); j++) {
        if (currentSubCircuit.elements.elementAt(j) instanceof EnergySource) {
          outputOfEnergySource += ( (EnergySource) currentSubCircuit.elements.
                                   elementAt(j)).getElectricalEnergyOutput(
              startTime, endTime);
        }
        // An element implementing both interfaces counts on both sides.
        if (currentSubCircuit.elements.elementAt(j) instanceof EnergyConsumer
            &&
            ( (EnergyConsumer) currentSubCircuit.elements.elementAt(j)).
            isConsumer()) {
          inputOfEnargyConsumer += ( (EnergyConsumer) currentSubCircuit.
                                    elements.elementAt(j)).getElectricalEnergyInput(
              startTime, endTime);
          numberOfConsumers++;
        }
      }
      
      // Subcircuits without an active consumer are skipped, which also avoids dividing by zero.
      if (numberOfConsumers == 0) {
        continue;
      }
      
      // Sources giving 10 and two consumers taking 4 and 2 give each consumer (10 - 6) / 2 = 2; a
      // zero or negative surplus hands out nothing.
      double surplus = (outputOfEnergySource - inputOfEnargyConsumer) /
          numberOfConsumers;
      if (surplus > 0.0) {
        for (int j = 0; j < currentSubCircuit.elements.size(); j++) {
          if (currentSubCircuit.elements.elementAt(j) instanceof EnergyConsumer
              &&
              ( (EnergyConsumer) currentSubCircuit.elements.elementAt(j)).
              isConsumer()) {
            ( (EnergyConsumer) currentSubCircuit.elements.elementAt(j)).
                absorbSurplus(surplus);
          }
        }
      }
    }
  }

}
