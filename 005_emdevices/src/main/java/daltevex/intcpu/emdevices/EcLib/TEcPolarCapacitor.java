/*
 * Capacitor that holds only non-negative charge. While neither the current nor the charge is
 * positive, it presents the large resistance r2. Otherwise it gives the voltage charge/capacity
 * with zero slope.
 */
package daltevex.intcpu.emdevices.EcLib;

public class TEcPolarCapacitor extends TEcElement{

	private double r2 =1.0E20;
	private double capacity;
	private double charge = 0;
	private double i2 = 0;
	private double ini_charge = 0;
    private double previousI = 0;

    public TEcPolarCapacitor(TEcCircuit _circuit, double _capacity) {
        super(_circuit);
        capacity = Math.abs(_capacity);
    }

	public TEcPolarCapacitor(TEcCircuit _circuit, double _capacity, double _iniU) {
		super(_circuit);
		capacity = Math.abs(_capacity);
        charge = _iniU > 0 ? capacity*_iniU : 0;
		ini_charge  = charge;
	}
	
	public double GetCapacity(){
		return capacity;
	}

	public double GetCharge(){
		return charge;
	}

    public void SetCapacity(double _c){
	    capacity = Math.abs(_c);
	}

    /**
     * Sets only the starting charge, which takes effect at the next setInitialValues; a negative
     * value becomes 0.
     */
    public void SetCharge(double ch){
	    ini_charge  = ch >=0 ? ch : 0;
	}

	public void setInitialValues() {
		charge = ini_charge  >=0 ? ini_charge : 0;
		i2 = 0;
		super.setInitialValues();
	}
	
	public double U(){
		return (!(GetCurrent() > 0) && !(charge > 0) ? GetCurrent()*r2 : charge/capacity);
  	};
	
	public double U1(){
		return (!(GetCurrent() > 0) && !(charge > 0) ? r2 : 0);
  	};
	
	public void UpdateState(double _I,double _dt){

		double lastI = GetCurrent();
        previousI = GetCurrent();
        super.UpdateState(_I, _dt);
        // Trapezoidal step that averages the new and previous currents over _dt; for example,
        // currents 2 and 4 over 0.1 add 0.3. Charge is then clamped at zero.
        charge += (_I + lastI)* _dt/2;
        if(charge<0) charge = 0;
        i2 = lastI;
	}
}
