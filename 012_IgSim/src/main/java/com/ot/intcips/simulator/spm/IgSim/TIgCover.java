/*
 * Cover element that cannot be deleted but can be selected, drawn by one TIgCoverSight. As a
 * born-possibility controller it accepts only requests of category "TIgMeter" whose point hits a
 * socket on its sight. isRunned tracks the simulator mode, and property changes flag the current
 * sight for redrawing.
 */
package com.ot.intcips.simulator.spm.IgSim;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.simulator.spm.util.TBornPossibilityController;

public class TIgCover extends TElementBase
	implements TBornPossibilityController{

    /**
     * true only while the last mode passed to rfChangeMode was 1; any other mode sets it false.
     */
    public boolean isRunned = false;

    public TIgCover( SimInfoCLASS SimInfo, TElementBase _parent ) {
        super(SimInfo, _parent);
    }

    /**
     * Any other category, such as "TIgQChanger" or "TIgUMeter", is refused whatever the point.
     */
    public boolean checkBornPossibility(String _name, int x, int y) {
		if (_name.equals("TIgMeter"))
            return ((TIgCoverSight) this.getSight(0)).checkSocketsHit(x, y);
        return false;
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TIgCover(super.SimInfo, _elParent);
    }

    protected void fillSightVector() {
        this.addSight(new TIgCoverSight(this));
    }

    public boolean isDeletable() {
        return false;
    }

    public boolean isSelectable() {
        return true;
    }

    public void rfChangeMode( int currentMode ) {
        super.rfChangeMode(currentMode);
        SimInfoCLASS siclass = super.SimInfo;
        if (currentMode == 1)
            isRunned = true;
        else
            isRunned = false;
    }
    
    public void rfPropertiesChanged() {
    	super.rfPropertiesChanged();
    	((GEGraphObjectBase) this.getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }
    
}
