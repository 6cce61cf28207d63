/*
 * Root element of the shapes simulator: it has no parent, carries one ShapesRootSight and cannot
 * be selected.
 */
package daltevex.intcpu.portfolio;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

public class ShapesRootElement extends TElementBase {
    public ShapesRootElement(SimInfoCLASS SimInfo) {
        super(SimInfo, null);
    }

    /**
     * Both clones ignore their argument and build a fresh parentless element on the same SimInfo.
     */
    public TElementBase clone(TElementBase _parent) {
        return new ShapesRootElement(super.SimInfo);
    }

    public TElementBase clone(TSimulatorBase _parent) {
        return clone((TElementBase) null);
    }

    protected void fillSightVector() {
        addSight(new ShapesRootSight(this));
    }

    public boolean isSelectable() {
        return false;
    }
}
