/*
 * Root element under which LNC elements are placed; it draws through TLNCRootSight, cannot be
 * selected, and clone returns null.
 */
package daltevex.intcpu.lnc.simulator2;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TLNCRootElement extends TElementBase {

	public TLNCRootElement(SimInfoCLASS _SimInfo, TElementBase _parent) {
		super(_SimInfo, _parent);
	}

	public TElementBase clone(TElementBase _elParent) {
		return null;
	}

	protected void fillSightVector() {
		addSight(new TLNCRootSight(this));
	}

	public boolean isSelectable() {
		return false;
	}

}
