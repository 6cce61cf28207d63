/*
 * Models an ideal source: U returns the EMF, which SetEMF can change between steps, and U1 is
 * zero, so the voltage does not depend on the current.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TEcCell extends TEcElement {
    private double emf;

    public TEcCell(TEcCircuit _circuit, double _iniEMF) {
        super(_circuit);
        emf = _iniEMF;
    }

    public double GetEMF() {
        return emf;
    }

    public void SetEMF(double _emf) {
        emf = _emf;
    }

    public double U() {
        return emf;
    }

    public double U1() {
        return 0;
    }
}
