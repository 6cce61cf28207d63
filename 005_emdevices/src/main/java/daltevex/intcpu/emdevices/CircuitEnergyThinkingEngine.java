/*
 * Checks whether a group of energy holders forms a circuit this package can calculate and, if it
 * does, wraps the accepted elements in a CircuitEnergySystem. Both resolvers run on each call and
 * keep their result in their own fields, which are read back right after. The serial topology wins
 * when both resolvers accept. Null is returned when a holder is not an ESElementBase or when
 * neither resolver accepts.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergySystemAdapter;
import daltevex.intcpu.energytool.EnergyThinkingEngine;

public class CircuitEnergyThinkingEngine implements EnergyThinkingEngine {
    protected CircuitResolver resolverSerial = null;
    protected CircuitResolver resolverParallel = null;

    public CircuitEnergyThinkingEngine() {
        // Class names are matched by substring. In CircuitResolver.resolveSystem, ignored types
        // may appear in the group but are left out of the result, while any other type makes the
        // resolver reject the group.
        String[] types = {"ESBattery","Bulb","Generator","Sounder", "SolarBattery", "ESFan", "ESHeater", "ESNichromeWire", "ESCapacitor"};
        String[] ignoredTypes = {"ESWire", "ESSwitch", "ESAmmeter", "ESVoltmeter"};
        resolverSerial = new SerialCircuitResolver(types, ignoredTypes, null);
        // The resolvers are reused across calls, and each call overwrites their earlier result.
        resolverParallel = new ParallelCircuitResolverWithMultipleBattaries(types, ignoredTypes);
    }

    /* (non-Javadoc)
     * @see daltevex.intcpu.energytool.EnergyThinkingEngine#resolveEnergySystem(daltevex.intcpu.energytool.EnergyHolderElement[])
     */
    public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders) {
        //cast all elements of holders to ESElementBase
        ESElementBase[] elements = new ESElementBase[holders.length];
        for (int i = 0; i < holders.length; i++) {
            // A single holder that is not an element rejects the whole group.
            if (!(holders[i] instanceof ESElementBase))
                return null;
            elements[i] = (ESElementBase) holders[i];
        }

        CircuitResolver resolver = null;

        // resolve circuit of holders by serial topology
        resolverSerial.resolveSystem(elements);
        // resolve circuit of holders by parallel topology
        resolverParallel.resolveSystem(elements);

        // check what topology is correct
        if (resolverSerial.isSystemCorrect())
            resolver = resolverSerial;
        else if (resolverParallel.isSystemCorrect())
            resolver = resolverParallel;
        else {
            // if both topology incorerct return null
            return null;
        }

        // create and return energy system
        elements = resolver.getSystemElements();
        // Only the elements the chosen resolver selected go into the system, not every holder
        // passed in.
        CircuitEnergySystem energySystem = new CircuitEnergySystem();
        for (int i = 0; i < elements.length; i++) {
            ((EnergySystemAdapter) energySystem).addElement((EnergyHolderElement) elements[i]);
        }

        return energySystem;
    }
}
