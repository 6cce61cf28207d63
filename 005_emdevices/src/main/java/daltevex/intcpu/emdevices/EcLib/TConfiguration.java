/*
 * Records the pin number of each element's in and out pin, indexed by the element's position in
 * the circuit's element list, so TEcCircuit.Restore can later rejoin pins that share a number.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TConfiguration {
    public int configsize;
    public int[] inpins;
    public int[] outpins;

    TConfiguration(int _configsize) {
        configsize = _configsize;
        inpins = new int[configsize];
        outpins = new int[configsize];
    }

    TConfiguration(TEcCircuit circuit) {
        configsize = circuit.elements.size();
        inpins = new int[configsize];
        outpins = new int[configsize];

        for (int i = 0; i < configsize; i++) {
            inpins[i] = ((TEcElement)circuit.elements.elementAt(i)).GetInPinNum();
            outpins[i] = ((TEcElement)circuit.elements.elementAt(i)).GetOutPinNum();
        }
    }
}
