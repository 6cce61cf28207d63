package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

/**
 * Root element of the evaporation simulator
 */
public class TSimEvapRootElement extends TElementBase {
    /**
     * Constructs root element
     */
    public TSimEvapRootElement(TSimulatorBase _parent) {
        super(_parent);
    }

    /**
     * Element clone operation
     */
    public TElementBase clone(TElementBase _elParent) {
        return null;
    }

    /**
     * Element clone operation
     */
    public TElementBase clone(TSimulatorBase _simParent) {
        // A root element has no parent element, so cloning is only meaningful under a simulator.
        return new TSimEvapRootElement(_simParent);
    }

    /**
     * fill sight vector
     */
    protected void fillSightVector() {
        // The root has exactly one sight, which outlines the simulator's root area.
        addSight(new TSimEvapRootSight(this));
    }

    /**
     * Selectability of element
     */
    public boolean isSelectable() {
        // The root cannot be picked by the user.
        return false;
    }
}
