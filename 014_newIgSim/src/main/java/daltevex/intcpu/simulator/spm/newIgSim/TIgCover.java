/*
 * Cover element that cannot be deleted or selected and has a single TIgCoverSight. As a
 * born-possibility controller it allows only "TIgMeter" elements, and only where its sight reports
 * a socket hit. It also records whether run mode is active and flags its current sight for redraw
 * after property changes.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

public class TIgCover extends TElementBase 
	implements TBornPossibilityController {

	public TIgCover(SimInfoCLASS _info, TElementBase _parent) {
		super(_info, _parent);
	}

	public boolean checkBornPossibility(String _elementClassName, int x, int y) {
		return (_elementClassName.equals("TIgMeter") ?
						((TIgCoverSight)getSight(0)).checkSocketsHit(x, y) :
						false);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TIgCover(super.SimInfo, _elParent);
	}

	protected void fillSightVector() {
		addSight(new TIgCoverSight(this));
	}

	public boolean isDeletable() {
		return false;
	}

	public boolean isSelectable() {
		return false;
	}

	/**
	 * True exactly when the most recent mode change was to SimInfoCLASS.modeRun.
	 */
	public boolean isRunned = false;
	public void rfChangeMode(int _m_cur) {
		super.rfChangeMode(_m_cur);
		if (_m_cur == SimInfoCLASS.modeRun){
			isRunned = true;
		} else {
			isRunned = false;
		}	
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		((GEGraphObjectBase)getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
}
