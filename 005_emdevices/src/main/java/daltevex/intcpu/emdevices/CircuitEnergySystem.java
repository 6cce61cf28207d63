package daltevex.intcpu.emdevices;

import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyChangesIsNotAvailableExcpetion;
import daltevex.intcpu.energytool.EnergySystemAdapter;

/**
 * Folds the nominal electrical energy change into the thermal one, so the result has one fewer
 * entry.
 */
public class CircuitEnergySystem extends EnergySystemAdapter {

    /* (non-Javadoc)
         * @see daltevex.intcpu.energytool.EnergySystemAdapter#getEnergyChanges(long, long)
         */
    public EnergyChange[] getEnergyChanges(long beginTime, long endTime) throws EnergyChangesIsNotAvailableExcpetion {
        // call super implementation to calculate energy changes
        EnergyChange[] energyChangesArray = super.getEnergyChanges(beginTime, endTime);

        // find nominal thermal and electrical energy change is exist
        int numberOfThermalEnergyComponent = -1;
        // -1 means not found; on duplicates the last match wins.
        int numberOfElectricalEnergyComponent = -1;
        // Types are compared by reference, so only identical string instances match.
        for (int i = 0; i < energyChangesArray.length; i++) {
            // nominal thermal energy change founded
            if (energyChangesArray[i].getType() == "THERMAL")
                numberOfThermalEnergyComponent = i;
                // nominal electrical energy change founded
            else if (energyChangesArray[i].getType() == "ELECTRICAL" && !energyChangesArray[i].isInternal())
                numberOfElectricalEnergyComponent = i;
        }

        // if nominal thermal and electrical energy changes founded
        // remove nominal electrical energy change component and total to result thermal energy change
        // else return result
        if (numberOfThermalEnergyComponent != -1 && numberOfElectricalEnergyComponent != -1) {
            // calculate new quantity of thermal energy (total)
            EnergyChange thermalEnergy = energyChangesArray[numberOfThermalEnergyComponent];
            EnergyChange electricalEnergy = energyChangesArray[numberOfElectricalEnergyComponent];
            // Electrical quantity is added by magnitude, e.g. thermal 5 and electrical -3 give 8.
            double newValue = thermalEnergy.getQuantity() + Math.abs(electricalEnergy.getQuantity());

            // create new energy change with totoal value of thermal and electrical energy
            energyChangesArray[numberOfThermalEnergyComponent] = new EnergyChangeAdapter(
                    super.SimInfo,
                    newValue,
                    thermalEnergy.isInternal(),
                    thermalEnergy.getType(),
                    "Temperature_1",
                    thermalEnergy.getColor());

            // create subarray of energy changes witout electrical component
            EnergyChange[] energyChangesWithoutElectricalEnergy = new EnergyChange[energyChangesArray.length - 1];
            // Copies entries before and after the electrical index, dropping it: five entries with
            // it at 2 give 0,1,3,4.
            System.arraycopy(energyChangesArray,
                    0,
                    energyChangesWithoutElectricalEnergy,
                    0,
                    numberOfElectricalEnergyComponent);
            System.arraycopy(energyChangesArray,
                    numberOfElectricalEnergyComponent + 1,
                    energyChangesWithoutElectricalEnergy,
                    numberOfElectricalEnergyComponent,
                    energyChangesWithoutElectricalEnergy.length - numberOfElectricalEnergyComponent);

            // return new subarray of energychanges
            return energyChangesWithoutElectricalEnergy;
        } else {
            return energyChangesArray;
        }
    }
}
