/*
 * Unchecked exception raised when a member of an energy system is no longer found by name.
 */
package daltevex.intcpu.energytool;

public class EnergySystemWasBrokenException extends RuntimeException{

    public EnergySystemWasBrokenException() {
        super("EnergySystemWasBroken");
    }

}
