/*
 * Models a sounder as a linear load with coefficient 100 to the power 5/6, about 46.4: U is that
 * coefficient times the current, and U1 is the coefficient.
 */
package daltevex.intcpu.emdevices.EcLib;

public class EcSounder extends TEcElement {

    private static final double _const = Math.pow(100.0,5.0/6.0);

    public EcSounder(TEcCircuit _circuit) {
        super(_circuit);
    }

    public double U() {
        return _const*this.GetCurrent();
    }

    public double U1(){
        return _const;
    }
}
