/*
 * A clock measure element whose value is the simulation time read from FMSimulator on each clock
 * tick. It removes the follow property, disables its ClockSight, and cannot be selected.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.measure.ClockSight;

public class FMClock extends daltevex.intcpu.measure.Clock implements ClockListener {
    protected double time = 0.0;

    public FMClock( SimInfoCLASS SimInfo, TElementBase parent ) {
        super(SimInfo, parent);
        elementProperties.removeElement(followPropetry);
    }

    public TElementBase clone(TElementBase parent) {
        return new FMClock(SimInfo, parent);
    }

    public void fillSightVector() {
        super.fillSightVector();
        ((ClockSight)getCurrentSight() ).setEnabled(false);
    }

    public double getValue() { return time; }

    public boolean isSelectable() {
        return false;
    }

    public void rfClock( long time ) {
        // Ignores the tick argument. It reads FMSimulator's time and divides it by 1000, so a
        // reading of 2500 becomes 2.5.
        this.time = ((FMSimulator)SimInfo.simulator).getTime() / 1000.0d;
    }
}
