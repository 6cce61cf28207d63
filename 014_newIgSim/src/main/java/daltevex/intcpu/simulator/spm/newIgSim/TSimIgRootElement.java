/*
 * Root element of the simulator: it cannot be selected, owns one TSimIgRootSight and supplies the
 * order in which element types are loaded.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

public class TSimIgRootElement extends TElementBase {
    public TSimIgRootElement(TSimulatorBase _parent) {
        super(_parent);
    }

    /**
     * Cloning under an element parent yields null; only the overload that takes a simulator parent
     * produces a copy.
     */
    public TElementBase clone(TElementBase _elParent) {
        return null;
    }

    public TElementBase clone(TSimulatorBase _simParent) {
        return new TSimIgRootElement(_simParent);
    }

    protected void fillSightVector() {
        this.addSight(new TSimIgRootSight(this));
    }

    public String[] getElementsLoadingPriorityList() {
        // Lists TIgGasContainer ahead of TIgUltrascope.
        return new String[]{"TIgGasContainer", "TIgUltrascope"};
    }

    public boolean isSelectable() {
        return false;
    }
}
