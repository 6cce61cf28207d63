/*
 * Base for fixed regions under the root element that can be neither selected nor deleted. Each
 * shows a labeled region sight whose size and caption come from subclasses, and a property change
 * marks the current sight for redraw.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Dimension;

public abstract class RegionElement extends TElementBase {

public RegionElement(SimInfoCLASS SimInfo, TElementBase _elParent) {
 	super(SimInfo, _elParent);
 	// Called from the constructor, so a subclass override runs before that subclass's field
 	// initializers.
 	createAndInitializeProperties();
}

protected void createAndInitializeProperties() {
}

protected boolean destroy() {
	return super.destroy();
}

public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
}

protected void fillParentTypesVector() {
	addParentType("daltevex.intcpu.sod.RootElement");
}

protected void fillSightVector() {
	addSight(new LabeledRegionSight(this, getImageSize(), getTextForLabel()));
}

public abstract Dimension getImageSize();

public abstract String getTextForLabel();

public final void Initialize() {
	super.Initialize();
	if (isDefault()) return;
}

public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);
}

public boolean isDeletable() {
	return false;
}

public boolean isSelectable() {
	return false;
}

public void rfPropertiesChanged() {
	super.rfPropertiesChanged();
	// Default elements skip the redraw.
	if (isDefault()) return;

	getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
}

}
