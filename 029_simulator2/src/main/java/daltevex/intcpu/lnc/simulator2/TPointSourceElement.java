package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.PointSource;

/**
 * The class provides the point source element.
 */
public class TPointSourceElement extends TSourceElement {

/**
 * Constructs a new point source with the specified parent and SimInfo.
 *
 * @param simInfo  the SimInfo class.
 * @param _parent  the Parent object of the element.
 * @param thinker  the thinker of the simulation.
 */
public TPointSourceElement(SimInfoCLASS simInfo, TElementBase _parent,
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
	return new TPointSourceElement(SimInfo, _elParent, thinker);
}

/**
 * Fills the vector of sights and select the default one for this interior,
 */
protected void fillSightVector() {
	addSight(new TPointSourceSight(this));
}

/**
 * Returns the color of this point source.
 *
 * @return		the color of this point source.
 */
public Color getColor() {
	int brightness = getBrightness();
	// The same value on all three channels gives a grey whose lightness follows the brightness.
	return(new Color(brightness, brightness, brightness));
}

/**
 * Returns the corrected reference point; always the origin.
 */
public Point getCorrectRefPoint(TElementBase el, int x, int y) {
	// Any requested position is replaced by the origin, so a point source is always placed at (0,
	// 0).
	return (new Point(0, 0));
}

/**
 * Initializes the element depending on this interior state.
 * It reimplements the inherited method TElementBase.Initialize.
 */
public void Initialize() {
	super.Initialize();
	if(isDefault()) {
		setUniqueName("Point Source");
		setHumanName(((Resources)SimInfo).getResource("Point_Source"));
	} else {
		((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).
								getRefPoint();
		// The source is created at (0, 0), which matches the corrected reference point.
		object = new PointSource(0, 0, getColor());
		thinker.getModel().register(object);
		alternativePicture = SimInfo.getImage("ap_p_src.gif");
	}
}

/**
 * Changes the image of point source for new brightness.
 *
 * @param brightness  a new brightness of source.
 */
public void recalcForBrightness(int brightness) {
	((TPointSourceSight)getSight(SimInfo.simulator.sightMode)).
									setPictureForBrightness(brightness);
}

}
