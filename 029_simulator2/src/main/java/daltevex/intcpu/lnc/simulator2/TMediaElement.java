package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.Media;

/**
 * The class provides the Two Media element.
 */
public class TMediaElement extends TLNCElementBase {

/**
 * Constructs a new Two Media element with the specified parent and SimInfo.
 *
 * @param simInfo  the SimInfo class.
 * @param _parent  the Parent object of the element.
 * @param thinker  the thinker of the simulation.
 */
public TMediaElement(SimInfoCLASS simInfo, TElementBase _parent,
							  TThinker thinker) {
    super(simInfo, _parent, thinker);
	// Each property gets its own vector of media names, so a second vector is built for the bottom
	// medium.
	Vector v = new Vector();
	v.addElement(((Resources)SimInfo).
						getResource("Air_____(_n___1.00_)"));
	v.addElement(((Resources)SimInfo).
						getResource("Water___(_n___1.33_)"));
	v.addElement(((Resources)SimInfo).
						getResource("Glass___(_n___1.52_)"));
	v.addElement(((Resources)SimInfo).
						getResource("Diamond_(_n___2.42_)"));
	// The top medium starts as air.
	propTop = new TBoolswitchProperty(this,
					((Resources)SimInfo).getResource("Top_media_"),
					"TopProperty",
					((Resources)SimInfo).
						getResource("Air_____(_n___1.00_)"),
					v);
	v = new Vector();
	v.addElement(((Resources)SimInfo).
						getResource("Air_____(_n___1.00_)"));
	v.addElement(((Resources)SimInfo).
						getResource("Water___(_n___1.33_)"));
	v.addElement(((Resources)SimInfo).
						getResource("Glass___(_n___1.52_)"));
	v.addElement(((Resources)SimInfo).
						getResource("Diamond_(_n___2.42_)"));
	// The bottom medium starts as water, so a new element shows refraction at once.
	propBottom = new TBoolswitchProperty(this,
					((Resources)SimInfo).getResource("Bottom_media_"),
					"BottomProperty",
					((Resources)SimInfo).
						getResource("Water___(_n___1.33_)"),
					v);
}

/**
 * Creates and returns a copy of this element.
 *
 * @param _elParent  the parent element of the copy.
 *
 * @return		a copy of this element.
 */
public TElementBase clone(TElementBase _elParent) {
	return new TMediaElement(SimInfo, _elParent, thinker);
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
	addSight(new TMediaSight(this));
}

/**
 * Returns the color of bottom half rectangle.
 *
 * @return		a color value.
 */
public Color getBottomColor() {
	String value = propBottom.getValue();
	// The choice is matched against the localized resource strings, so these keys must be the same
	// as the ones used to build the choice list.
	if(value.equals(((Resources)SimInfo).
				getResource("Air_____(_n___1.00_)"))) {
		// While beams are shown, air is drawn grey instead of white.
		if(((TLNCSimulator)SimInfo.simulator).getBeamsAmount() > 0) {
			return new Color(180, 180, 180);
		} else {
			return new Color(255, 255, 255);
		}
	} else if(value.equals(((Resources)SimInfo).
				getResource("Water___(_n___1.33_)"))) {
		return new Color(200, 200, 255);
	} else if(value.equals(((Resources)SimInfo).
				getResource("Glass___(_n___1.52_)"))) {
		return new Color(150, 150, 255);
	} else if(value.equals(((Resources)SimInfo).
				getResource("Diamond_(_n___2.42_)"))) {
		return new Color(100, 100, 255);
	} else {
		// A value that matches none of the listed media is drawn white, like air.
		return new Color(255, 255, 255);
	}
}

/**
 * Returns the refraction index of bottom half rectangle.
 *
 * @return		the refraction index.
 */
public double getBottomRefIndex() {
	String value = propBottom.getValue();
	if(value.equals(((Resources)SimInfo).
				getResource("Air_____(_n___1.00_)"))) {
		return 1.0;
	} else if(value.equals(((Resources)SimInfo).
				getResource("Water___(_n___1.33_)"))) {
		return 1.33;
	} else if(value.equals(((Resources)SimInfo).
				getResource("Glass___(_n___1.52_)"))) {
		return 1.52;
	} else if(value.equals(((Resources)SimInfo).
				getResource("Diamond_(_n___2.42_)"))) {
		return 2.42;
	} else {
		// A value that matches none of the listed media is treated as air, with index 1.0.
		return 1.0;
	}
}

/**
 * Returns the height of the rectangle.
 *
 * @return		the height of the rectangle.
 */
public int getHeight() {
	return height;
}

/**
 * Returns the color of top half rectangle.
 *
 * @return		a color value.
 */
public Color getTopColor() {
	String value = propTop.getValue();
	if(value.equals(((Resources)SimInfo).
				getResource("Air_____(_n___1.00_)"))) {
		if(((TLNCSimulator)SimInfo.simulator).getBeamsAmount() > 0) {
			return new Color(180, 180, 180);
		} else {
			return new Color(255, 255, 255);
		}
	} else if(value.equals(((Resources)SimInfo).
				getResource("Water___(_n___1.33_)"))) {
		return new Color(200, 200, 255);
	} else if(value.equals(((Resources)SimInfo).
				getResource("Glass___(_n___1.52_)"))) {
		return new Color(150, 150, 255);
	} else if(value.equals(((Resources)SimInfo).
				getResource("Diamond_(_n___2.42_)"))) {
		return new Color(100, 100, 255);
	} else {
		return new Color(255, 255, 255);
	}
}

/**
 * Returns the refraction index of top half rectangle.
 *
 * @return		the refraction index.
 */
public double getTopRefIndex() {
	String value = propTop.getValue();
	if(value.equals(((Resources)SimInfo).
				getResource("Air_____(_n___1.00_)"))) {
		return 1.0;
	} else if(value.equals(((Resources)SimInfo).
				getResource("Water___(_n___1.33_)"))) {
		return 1.33;
	} else if(value.equals(((Resources)SimInfo).
				getResource("Glass___(_n___1.52_)"))) {
		return 1.52;
	} else if(value.equals(((Resources)SimInfo).
				getResource("Diamond_(_n___2.42_)"))) {
		return 2.42;
	} else {
		return 1.0;
	}
}

/**
 * Returns the width of the rectangle.
 *
 * @return		the width of the rectangle.
 */
public int getWidth() {
	return width;
}

/**
 * Initializes the element depending on this interior state.
 * It reimplements the inherited method TElementBase.Initialize.
 */
public void Initialize() {
	super.Initialize();
	if(isDefault()) {
		setUniqueName("Two Media");
		setHumanName(((Resources)SimInfo).getResource("Two_Media"));
	} else {
		double refIndexTop = getTopRefIndex();
		double refIndexBottom = getBottomRefIndex();
		// The model object is built at the sight's reference point in the current sight mode,
		// using the media chosen at that moment.
		Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).
																getRefPoint();
		object = new Media(ref.x, ref.y, width, height,
														refIndexTop, refIndexBottom);
		thinker.getModel().register(object);
	}
}

/**
 * Returns TRUE if this element can be selected
 * (edited) by the mouse.
 *
 * @return		TRUE if this element can be selected
 *				(edited) by the mouse, FALSE otherwise.
 */
public boolean isSelectable() {
    return true;
}

/**
 * Replaces the current properties of the element by the new user given
 * ones entered by the rfPropertyBox, and performs some actions
 * to refresh the simulation accordingly to the new properties:
 * reset beam and so on.
 * It reimplements the inherited method rfPropertiesChanged.
 */
public void rfPropertiesChanged() {
	super.rfPropertiesChanged();
	if(isDefault())
		return;
	// All refraction indexes and media's color will be set
	// by method getTopRefIndex() and so went on.
	((Media)object).setAll(width, height, getTopRefIndex(), getBottomRefIndex());
	// After the media change, the beams are traced again and the picture is redrawn.
	recalc();
	((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).
												setRedrawFlag(true);
}

/**
 * Sets the width and the height of the rectangle.
 *
 * @param width  the new width of the rectangle.
 * @param height  the new height of the rectangle.
 */
public void setRectangle(int width, int height) {
	this.width = width;
	this.height = height;
	((Media)object).setAll(width, height, getTopRefIndex(), getBottomRefIndex());
	recalc();
}

protected int width = 100;
protected int height = 100;

/**
 * Top medium.
 */
protected TBoolswitchProperty propTop;

/**
 * Bottom medium.
 */
protected TBoolswitchProperty propBottom;

}
