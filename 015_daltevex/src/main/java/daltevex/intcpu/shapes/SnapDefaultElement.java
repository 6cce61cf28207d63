/*
 * Element that cannot be deleted or selected and adds no sights of its own. It carries a
 * one-option transparency property preset to true and labelled from a resource. When created
 * without a parent it takes the unique name "Snap Shot", and clone builds a fresh one under the
 * new parent through the same constructor.
 */
package daltevex.intcpu.shapes;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

public class SnapDefaultElement extends TElementBase{
	public SnapDefaultElement(SimInfoCLASS SimInfo, TElementBase parent) {
		super(SimInfo, parent);
		if(parent == null)
			setUniqueName("Snap Shot");
		boolean wis[] = { true };
		Vector v = new Vector();
		v.addElement(SimInfo.getResource("transparent/backgound"));
		transperent = new TBoolsetProperty(this, "" ,"transparency", wis, v);
	}

	@Override
	public TElementBase clone(TElementBase parent) {
		return new SnapDefaultElement(SimInfo, parent);
	}

	public void fillSightVector() {
	}
	public String getHumanName(){ return SimInfo.getResource("Snapshot");}
	
	public boolean isDeletable(){ return false;}
	public boolean isSelectable(){ return false;}
	TBoolsetProperty transperent;
}
