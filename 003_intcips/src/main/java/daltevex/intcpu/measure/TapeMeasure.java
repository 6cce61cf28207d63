/*
 * Measurement tool whose value is the length reported by its single TapeMeasureSight. It creates
 * that sight, names itself when it is the default instance, and brings the sight to the front when
 * selected.
 */
package daltevex.intcpu.measure;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;

public class TapeMeasure extends MeasurementTool {

    public TapeMeasure(SimInfoCLASS SimInfo, TElementBase parent) {
        super(SimInfo, parent);
    }

    public TapeMeasure(SimInfoCLASS SimInfo, TElementBase parent, String unit) {
        super(SimInfo, parent, unit);
    }

    public TElementBase clone(TElementBase parent) {
        // The copy keeps the unit string and is attached to the new parent.
        return new TapeMeasure(SimInfo, parent, getUnit());
    }

    public void fillParentTypesVector() {
        addParentType("");
    }

    protected void fillSightVector() {
        TapeMeasureSight sight = new TapeMeasureSight(this);
        addSight(sight);
    }

    public Image getAlternativePicture() {
        return SimInfo.getImage("tapemesalt.gif");
    }

    public double getValue() {
        // If sight 0 is missing or is not a TapeMeasureSight, the exception is caught and the
        // value is 0.
        try {
            return ((TapeMeasureSight) getSight(0)).getLength();
        } catch (Exception e) {
            return 0;
        }
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault()) setUniqueName("Tape measure");
    }

    public boolean select(boolean doSelection) {
        // The sight is raised above other objects before the base selection runs.
        if (doSelection) {
            ((TapeMeasureSight) getSight(0)).moveOnTop();
        }
        return super.select(doSelection);
    }

}
