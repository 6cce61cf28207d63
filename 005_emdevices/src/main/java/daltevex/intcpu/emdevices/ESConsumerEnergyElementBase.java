package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.recoder.RecordIsNotFoundException;
import daltevex.intcpu.recoder.SerialValueRecoder;

/**
 * base element for consumers of energy 
 *
 */
public abstract class ESConsumerEnergyElementBase
        extends ESEnergyElementBase implements EnergyConsumer {

    
    public ESConsumerEnergyElementBase(SimInfoCLASS SimInfo, TElementBase _parent, 
            String esUniqueName) {
        super(SimInfo, _parent, esUniqueName);
    }

    /**
     * Records current, voltage and absorbed surplus energy when measuring
     */
    public synchronized void absorbSurplus(double surplus) {
    	// Values are recorded only while measuring; otherwise the surplus is dropped.
    	if (isMeasure) {
    		// Surplus is scaled by 1000 here and the energy reading is scaled back by 0.001, so
    		// stored values are thousandths of the reported unit.
    		addValue(getCurrent(0), getPotentialDifference(0, 1), 
    				surplus * 1000.0,
    				((EcSimulator)SimInfo.simulator).getCurrentTime(), 0L);
    	}
    }

    /** returns electrical energy which has been consumed between 
     * given start and end times  */
    public synchronized double getElectricalEnergyInput(int startTime, int endTime) {
        double value = 0;
        try {
        	// Energy is the difference of the cumulative record at the two times, e.g. 5000 and
        	// 2000 give 0.001*(5000-2000) = 3.0.
        	value = 0.001 *
        		(((SerialValueRecoder)recoders[0]).getValue(endTime)
        				- ((SerialValueRecoder)recoders[0]).getValue(startTime));
        } catch (RecordIsNotFoundException ex) {}
        return value;
    }
    
    /** determines whether element can be consumer of energy */
    public boolean isConsumer() {
        // Voltages within 0.01 of zero in either direction count as not consuming, so numeric
        // noise does not mark an element as a consumer.
        return Math.abs(getEcElement(0).GetVoltage()) > 0.01 ? true: false;
    }

}
