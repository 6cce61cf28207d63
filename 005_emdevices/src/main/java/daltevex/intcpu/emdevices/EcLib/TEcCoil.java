package daltevex.intcpu.emdevices.EcLib;

public class TEcCoil extends TEcElement {
    /**
     * lastDt starts tiny rather than zero so U1() never divides by zero.
     */
    private double inductance, lastI = 0, lastDt = 1E-31, lastU = 0;
    private double ini_lastI = 0;

    public TEcCoil(TEcCircuit _circuit, double _inductance) {
        super(_circuit);
        inductance = _inductance;
    }

    public TEcCoil(TEcCircuit _circuit, double _inductance, double _iniI) {
        super(_circuit);
        lastI = _iniI;
        ini_lastI = lastI;
        inductance = _inductance;
    }

    public double GetInductance() {
        return inductance;
    }

    public void SetInductance(double _inductance) {
        inductance = _inductance;
    }

    public void setInitialValues() {
        lastI = ini_lastI;
        lastDt = 1E-31;
        lastU = 0;
        super.setInitialValues();
    }

    public double U() {
        return 0;
    }

    public double U1() {
        // Backward-Euler style impedance L/dt, e.g. L 0.1 with dt 0.001 gives 100; before the
        // first step it is huge, holding current near its initial value.
        return inductance / lastDt;
    }

    public void UpdateState(double _I, double _dt) {
        // Previous current must be captured before the base class stores the new one. A zero
        // step, as in Setup, cannot change a coil's current: it keeps lastI, the initial current
        // after setInitialValues, and the solver starts from it.
        if (_dt != 0) lastI = GetCurrent();
        super.UpdateState((_dt != 0) ? _I : lastI, _dt);
        // A zero step, as in Setup, keeps the tiny default to avoid division by zero.
        lastDt = (_dt != 0) ? _dt : 1E-31;
    }
}
