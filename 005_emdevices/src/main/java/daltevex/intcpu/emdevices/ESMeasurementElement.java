/*
 * Base for measurement elements that act as energy holders but report nothing. getEnergyChanges
 * returns null rather than an array, and getName returns an empty string. startMeasure and
 * stopMeasure do nothing, so subclasses take part in energy measurement without recording any
 * state.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangesIsNotAvailableExcpetion;
import daltevex.intcpu.energytool.EnergyHolderElement;

public abstract class ESMeasurementElement extends ESElementBase implements EnergyHolderElement {

    public ESMeasurementElement(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName) {
        super(SimInfo, parent, esUniqueName);

    }

    public synchronized EnergyChange[] getEnergyChanges(long beginTime, long endTime) throws
            EnergyChangesIsNotAvailableExcpetion {
        return null;
    }

    public String getName() {
        return "";
    }

    public void startMeasure(long startTime) {
    }

    public void stopMeasure(long stopTime) {
    }

}
