/*
 * Models a bulb whose resistance is the set value in ideal mode, and otherwise 566.44 times the
 * absolute current.
 */
package daltevex.intcpu.emdevices.EcLib;

public class EcBulb extends TEcElement {
    private static final double _const = 566.44;
    private boolean isIdeal = false;
    private double resistance = 0;

    public EcBulb(TEcCircuit _circuit) {
        super(_circuit);
    }

    public void setIdeal(boolean isIdeal){
        this.isIdeal = isIdeal;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    public double getResistance() {
        if(isIdeal){
            return resistance;
        }
        return _const * Math.abs(this.GetCurrent());
    }

    public double U() {
        return this.GetCurrent()*getResistance();
    }

    public double U1() {
        if(isIdeal){
            return getResistance();
        }
        return 2*getResistance();
    }
}
