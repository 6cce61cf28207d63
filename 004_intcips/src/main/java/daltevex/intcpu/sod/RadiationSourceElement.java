/*
 * Base for radiation sources placed in a source region. Each source draws a picture sight and owns
 * a read-only spectrum bar set that follows the element. Registering the element makes it the
 * simulator's source, and removing it clears that. The bar set is saved and loaded under a prefix
 * made from the two unique names, and the caller's prefix is restored afterwards. After loading,
 * the bar set is repositioned, then shown or hidden to match the source graph button.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class RadiationSourceElement extends SpectrumControlElement {

public RadiationSourceElement(SimInfoCLASS SimInfo, TElementBase _elParent) {
	super(SimInfo, _elParent);
}

public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
	String pref = srm.getPrefix();
	
	if (barSet != null) {
		srm.setPrefix(getUniqueName() + "." + barSet.getUniqueName());
		barSet.Externalize(srm);
	}

	srm.setPrefix(pref);
}

protected void fillParentTypesVector() {
	addParentType("daltevex.intcpu.sod.SourceRegion");
}

protected void fillSightVector() {
	final Image image = getImageForSight();
	final Simulator simulator = (Simulator) SimInfo.simulator;
	// The sight discards the requested coordinates and moves to the child reference point of the
	// parent region's labeled sight.
	addSight(new PictureSight(this, image, simulator.sourceImageSize) {
		public void setRefPoint(int x, int y) {
			Point correct = ((RadiationSourceElement) parent).getCorrectRefPoint();
			super.setRefPoint(correct.x, correct.y);
		}
	});
}

public Point getCorrectRefPoint() {
	// The parent's sight in the current mode must be a LabeledRegionSight, or the cast throws. A
	// new Point is returned rather than the sight's own point.
	return new Point(((LabeledRegionSight)(this.getElParent().getSight(SimInfo.simulator.sightMode))).childRefPoint);
}

protected StateButton getGraphControlButton() {
	return ((Simulator) SimInfo.simulator).sourceGraphControlButton;
}

public void initializeBarSet() {
	barSet = new SourceSpectrumBarSet(SimInfo, "SourceSpectrumBarSet", null, false);
	updateLightSpectrumByElement();
	((LightSpectrumBarSet) barSet).setReadOnly(true);
}

public void Internalize(SaveRestoreManager srm) {
	super.Internalize(srm);

	String pref = srm.getPrefix();
	// barSet must already exist here, as created by initializeBarSet, or this throws
	// NullPointerException.
	srm.setPrefix(getUniqueName() + "." + barSet.getUniqueName());
	barSet.Internalize(srm);
	srm.setPrefix(pref);
	recalcBarSet();
	if (getGraphControlButton().getState() == StateButton.PRESSED)
       showBarSet();
    else hideBarSet();
}

public void recalcBarSet(){
	Rectangle sightRect = getSight(SimInfo.simulator.sightMode).HostDoGetRoughRect();
	Rectangle barSetRect = barSet.HostDoGetRoughRect();
	final int xMargin = 20;
	final int yMargin = 45; 
	// Places the bar set to the left of the sight. With a sight 60 wide and a bar set 100x50, the
	// reference point is (-30-100+20, 25+45) = (-110, 70).
	barSet.setRefPoint(- sightRect.width/2 - barSetRect.width + xMargin, barSetRect.height/2 + yMargin);
	barSet.recalc();
}

public void registerElementInSimulator() {
	if (!isDefault())
	   ((Simulator) SimInfo.simulator).source = this;
}

public void removeElementFromSimulator() {
	if (!isDefault())
	   ((Simulator) SimInfo.simulator).source = null;
}

}
