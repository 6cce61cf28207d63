/*
 * Base class for the circuit elements: each one owns an in pin and an out pin, registers itself
 * with its circuit on construction, stores the current passed to UpdateState, and leaves U and U1
 * to subclasses.
 */
package daltevex.intcpu.emdevices.EcLib;

public abstract class TEcElement {
    private double current = 0;
    private TPin inPin, outPin;
    private TEcCircuit circuit;

    /**
     * TEcCircuit.Setup writes isMarked and index; index is the element's position within its
     * sub-circuit.
     */
    public boolean isMarked;
    public int index;

    public TEcElement(TEcCircuit _circuit) {
        circuit = _circuit;
        inPin = new TPin(_circuit, this, true);
        outPin = new TPin(_circuit, this, false);
        circuit.Add(this);
    }

    public void destroy() {
        circuit.Delete(this);
        inPin.destroy();
        outPin.destroy();
    }

    public void Detach() {
        inPin.Detach();
        outPin.Detach();
    }

    public TEcCircuit GetCircuit() {
        return circuit;
    }

    public double GetCurrent() {
        return current;
    }

    public int GetIndex() {
        return index;
    }

    public TPin GetInPin() {
        return inPin;
    }

    public int GetInPinNum() {
        return inPin.GetNum();
    }

    public double GetInPotential() {
        return inPin.GetTerminal().GetPotential();
    }

    public TPin GetOutPin() {
        return outPin;
    }

    public int GetOutPinNum() {
        return outPin.GetNum();
    }

    public double GetOutPotential() {
        return outPin.GetTerminal().GetPotential();
    }

    /**
     * Positive when the out pin's terminal sits at a higher potential than the in pin's terminal.
     */
    public double GetVoltage() {
        return GetOutPotential() - GetInPotential();
    }

    /**
     * Subclasses that keep more state override this and call super, as TEcCapacitor does.
     */
    public void setInitialValues() {
        current = 0;
    }

    public abstract double U();

    public abstract double U1();

    public void UpdateState(double _current, double _dt) {
        current = _current;
    }
}
