/*
 * Capacitor whose charge magnitude is pulled back toward a limit of capacity times maxVoltage. It
 * advances only while the engine is not idling, and only by a hundredth of the given step.
 */
package daltevex.intcpu.emdevices.EcLib;

import daltevex.intcpu.emdevices.ESEcEngine;

public class TEcRealCapacitor extends TEcCapacitor {
	private double maxCharge=0;
	private ESEcEngine engine;
	private double MaxCurrent = 1;
	private final double k = 0.5;

    public TEcRealCapacitor(TEcCircuit a_circuit, double _capacity, double maxVoltage,ESEcEngine engine) {
        super(a_circuit, _capacity);
        this.engine = engine;
        maxCharge = _capacity*maxVoltage;
    }

    @Override
    public void changeCurrentCharge(double ch) {
    	super.changeCurrentCharge(ch);
    	correctCharge();
    }

    private void correctCharge() {
        double c = GetCharge();
        if(c>0){
			// The excess over the limit is kept at fraction k: a limit of 10 and a charge of 14
			// give 12.
			if(c>maxCharge) changeCurrentCharge(maxCharge + k*(c-maxCharge));
		} else {			
			if(c<-maxCharge) changeCurrentCharge(-maxCharge + k*(c+maxCharge));
		}
    }

	@Override
    public void SetCapacity(double _c) {
        // Reads the old capacity, so it must come before super.SetCapacity. Scaling keeps
        // maxVoltage fixed: going from capacity 2 to 4 doubles the limit.
        maxCharge *= _c/GetCapacity();
        super.SetCapacity(_c);
        correctCharge();
    }
    
    @Override
    public void setInitialValues() {
    	super.setInitialValues();
        correctCharge();
    }
    
    public void UpdateState(double _I,double _dt){
    	_dt /= 100;
    	if(!engine.isIdling()) {
    		super.UpdateState(_I,_dt);
    	} else return;
		correctCharge();
    }
}
