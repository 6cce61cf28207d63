/*
 * Resistor whose resistance follows SetResistance targets gradually instead of jumping to them.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TEcRealResistor extends TEcResistor {
	private double endR = 0;
	@SuppressWarnings("unused")
	private double DeltaU = 5;
	private double k = 0.99;

    public TEcRealResistor(TEcCircuit _circuit, double _resistance) {
        super(_circuit, _resistance);
        endR = _resistance;
    }

    public void SetResistance(double _r){
        endR = _r;
    }

    public double U(){
        double i = GetCurrent();
        Math.abs(i);
        double r = GetResistance();
        // Each U() call closes 99% of the gap to endR and stores the result before computing the
        // voltage; for example, 100 toward 200 gives 199, then 199.99.
        r+=(endR-r)*k;
        super.SetResistance(r);
        return i * r;
    }

    public void UpdateState(double _current,double _dt){
        super.UpdateState(_current, _dt);
    }
}
