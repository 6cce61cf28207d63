/*
 * Models a fan as a fixed resistance of 20: U is the current times 20, and its slope U1 is 20.
 */
package daltevex.intcpu.emdevices.EcLib;

public class EcFan extends TEcElement{
    final static protected double resistance = 20;
    public EcFan(TEcCircuit circuit) {
        super(circuit);
    }


    @Override
    public double U() {
        return this.GetCurrent()*resistance;
    }

    @Override
    public double U1() {
        return this.resistance;
    }
}
