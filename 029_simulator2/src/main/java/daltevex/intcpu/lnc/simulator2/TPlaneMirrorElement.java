package daltevex.intcpu.lnc.simulator2;

import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.PlaneMirror;
import daltevex.intcpu.lnc.library.ElementResizable;

/**
 * The class provides the plane mirror element.
 */
public class TPlaneMirrorElement extends TLNCElementBase implements ElementResizable {

/**
 * Constructs a new plane mirror with the specified parent and SimInfo.
 *
 * @param simInfo  the SimInfo class.
 * @param _parent  the parent object of the element.
 * @param thinker  the thinker of the simulation.
 */
public TPlaneMirrorElement(SimInfoCLASS simInfo, TElementBase _parent,
							 TThinker thinker) {
    super(simInfo, _parent, thinker);
}

/**
 * Creates and returns a copy of this element.
 *
 * @param _elParent  the parent element of the copy.
 *
 * @return		a copy of this element.
 */
public TElementBase clone(TElementBase _elParent) {
	return new TPlaneMirrorElement(SimInfo, _elParent, thinker);
}

/**
 * Fills the vector of parent types.
 * It reimplements the method TElementBase.fillParentTypesVector
 */
protected void fillParentTypesVector() {
	addParentType("daltevex.intcpu.lnc.simulator2.TLNCRootElement");
}

/**
 * Fills the vector of sights and select the default one for this interior,
 * It reimplements the inherited method TElementBase.fillSightVector.
 */
protected void fillSightVector() {
	// The picture is made of three images, top, middle and bottom, with 5 and 50 passed as sizes.
	addSight(new TResizableImageSight(this, "mirror_u.gif",
										"mirror_m.gif",
										"mirror_d.gif", 5, 50));
}

/**
 * Initializes the element depending on this interior state.
 * It reimplements the inherited method TElementBase.Initialize.
 */
public void Initialize() {
	super.Initialize();
	if(isDefault()) {
		setUniqueName("Plane Mirror");
		setHumanName(((Resources)SimInfo).getResource("Plane_Mirror"));
	} else {
		Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).
																getRefPoint();
		// The initial height 50 matches the 50 given to the sight.
		object = new PlaneMirror(ref.x, ref.y, 50);
		thinker.getModel().register(object);
		// alternativePicture is a separate image taken from the file ap_pmir.gif.
		alternativePicture = SimInfo.getImage("ap_pmir.gif");
	}
}

/**
 * Returns TRUE if this mirror can be selected
 * (edited) by the mouse.
 *
 * @return		TRUE if this mirror can be selected
 *				(edited) by the mouse, FALSE otherwise.
 */
public boolean isSelectable() {
    return true;
}

/**
 * Sets an actual height of the mirror to the value `height'.
 * It reimplements the method ElementResizable.setHeight.
 *
 * @param height  an actual option value to be set.
 */
public void setHeight(int height) {
	((PlaneMirror)object).setHeight(height);
	// A height change can move reflections, so the beams are traced again.
	recalc();
}

}
