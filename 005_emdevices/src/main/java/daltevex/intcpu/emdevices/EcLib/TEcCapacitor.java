/*
 * Models a capacitor whose voltage U is charge over capacity, with U1 zero. UpdateState adds
 * current times step to the charge, and setInitialValues resets it to the initial charge.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TEcCapacitor extends TEcElement {
    private double capacity, charge = 0;
    private double lastI = 0, ini_charge = 0;

    public TEcCapacitor(TEcCircuit _circuit, double _capacity) {
        super(_circuit);
        capacity = _capacity;
    }

    public TEcCapacitor(TEcCircuit _circuit, double _capacity, double _iniU) {

        super(_circuit);
        capacity = _capacity;
        charge = _iniU * capacity;
        ini_charge = charge;
    }
    
    public void changeCurrentCharge(double ch){
        this.charge = ch;
    }

    public double GetCapacity() {
        return capacity;
    }

    public double GetCharge() {
        return charge;
    }

    public void SetCapacity(double _c) {
        // Scaling the charge by the capacity ratio keeps U unchanged: charge 2 at capacity 1
        // becomes charge 8 at capacity 4, still giving 2.
        charge *= _c / capacity;
        capacity = _c;
    }

    public void SetCharge(double ch) {
        // Only the initial charge changes, and it takes effect at the next setInitialValues, which
        // TEcCircuit.Setup calls; changeCurrentCharge alters the live charge instead.
        ini_charge = ch;
    }

    public void setInitialValues() {
        charge = ini_charge;
        lastI = 0;
        super.setInitialValues();
    }

    public double U() {
        return charge / capacity;
    }

    public double U1() {
        return 0;
    }

    public void UpdateState(double _I, double _dt) {
        double lastCurrent = GetCurrent();
        super.UpdateState(_I, _dt);
        charge += _I * _dt;
        lastI = lastCurrent;
    }
}
