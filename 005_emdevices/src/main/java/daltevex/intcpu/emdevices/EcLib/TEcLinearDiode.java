/*
 * Resistor that uses its own resistance for positive current; for zero or negative current it acts
 * as resistance r2, which defaults to 1e20.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TEcLinearDiode extends TEcResistor{

	private double r2 =1.0E20;
	
	public TEcLinearDiode(TEcCircuit _circuit, double _resistance) {
		super(_circuit, _resistance);
	}

	public TEcLinearDiode(TEcCircuit _circuit, double _resistance, double _r2) {
		super(_circuit, _resistance);
		r2 = _r2;
	}
	
	public double U() {
		return GetCurrent() > 0 ? super.U() : GetCurrent()*r2;
	};

	public double U1() {
		return GetCurrent() > 0 ? super.U1() : r2;
	};
	
}
