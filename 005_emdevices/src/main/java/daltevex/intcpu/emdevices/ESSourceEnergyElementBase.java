/*
 * Base for energy-producing elements, which reports output from the first recorder.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.recoder.RecordIsNotFoundException;
import daltevex.intcpu.recoder.SerialValueRecoder;

abstract public class ESSourceEnergyElementBase extends ESEnergyElementBase implements EnergySource{

    public ESSourceEnergyElementBase(SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName){
        super(SimInfo, _parent, esUniqueName);
    }

    /**
     * Energy between two times is recorder 0's reading at endTime minus its reading at startTime,
     * scaled by 0.001; readings of 5000 and 2000 give 3.0. If either reading is missing, the
     * method returns 0.
     */
    public double getElectricalEnergyOutput(int startTime, int endTime){
        double value=0;
        try{
            value=(((SerialValueRecoder)recoders[0]).getValue(endTime) -
                ((SerialValueRecoder)recoders[0]).getValue(startTime))*0.001;
        }catch(RecordIsNotFoundException ex){}
        return value;
    }
}
