/*
 * Ties a lens model object to the editor. Three user properties (curvature, focal length and
 * focus-marker visibility) drive a Lens registered with the thinker's model, and a FocusGEObject
 * marks the focal points on screen. Initialize creates the Lens and the marker only for
 * non-default elements, so every method that touches either relies on that call having run first.
 * Property edits flow into the lens through rfPropertiesChanged. Width drags from TLensSight flow
 * back through setWidth and overwrite the focal-length property.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.Lens;
import daltevex.intcpu.lnc.simulator3.FocusGEObject;
import daltevex.intcpu.lnc.library.ElementResizable;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TLensElement extends TLNCElementBase implements ElementResizable {

	private TBoolswitchProperty typeProp;
	private TDoubleProperty focusProp;
	private TBoolsetProperty propShowFocus;
	protected FocusGEObject geObject;

	public TLensElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
		super(simInfo, _parent, thinker);
		Vector v = new Vector();
		v.addElement(((Resources) SimInfo).getResource("Convex_(converging)"));
		v.addElement(((Resources) SimInfo).getResource("Concave_(diverging)"));
		// The curvature switch starts on convex; its selected string is later compared with the
		// concave resource to pick the sign of the focus and the width.
		typeProp = new TBoolswitchProperty(
				this, ((Resources) SimInfo).getResource("Curvature"), "TypeProperty",
				((Resources) SimInfo).getResource("Convex_(converging)"), v);
		// Focal length is bounded by the Lens focus limits; setWidth clamps values read back from
		// the lens into the same range.
		focusProp =
				new TDoubleProperty(
						this, ((Resources) SimInfo).getResource("Focal_length"), "FocusProperty",
						Lens.MIN_FOCUS, Lens.MAX_FOCUS, 1.0, 100.0);

		v = new Vector();
		v.addElement(((Resources) SimInfo).getResource("Show_focus"));
		// A single unchecked option; rfPropertiesChanged reads element 0 to show or hide the focus
		// marker.
		boolean[] settings = {false};
		propShowFocus =
				new TBoolsetProperty(this,
						"",
						"ShowFocusProperty",
						settings,
						v);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TLensElement(SimInfo,_elParent, super.thinker);
	}

	public boolean destroy() {
		geObject.removeFromScreen();
		return super.destroy();
	}

	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.lnc.simulator4.TLNCRootElement");
	}

	protected void fillSightVector()
	{
		addSight(new TLensSight(this));
	}

	public int getFocus() {
		// The double property is truncated and then signed, so 42.7 on a concave lens gives -42.
		int focus = (int)focusProp.getValue();
		if (typeProp.getValue().equals(((Resources) SimInfo).getResource("Concave_(diverging)") ))
			focus = -focus;
		return focus;
	}

	public String getHumanName() {
		return ((Resources) SimInfo).getResource("Lens");
	}

	public int getMaxWidth() {
		return ((Lens)(super.object)).getMaxWidth();
	}

	public int getMinWidth() {
		return ((Lens)(super.object)).getMinWidth();
	}

	public Point[] getShape() {
		return ((Lens)(super.object)).createRegion();
	}

	public int getWidth() {
		return ((Lens)(super.object)).getWidth();
	}

	public void Initialize() {
		super.Initialize();
		if (isDefault()) {
			setUniqueName("Lens");
			setHumanName(((Resources) SimInfo).getResource("Lens"));
			return;
		}
		TLensSight sight = (TLensSight)getSight(SimInfo.simulator.sightMode);
		Point ref = sight.getRefPoint();
		// The lens is placed at the sight's reference point with the signed focus from the
		// properties, then handed to the thinker's model.
		super.object = new Lens(ref.x, ref.y, getFocus(), 60);
		super.thinker.getModel().register(super.object);

		// The marker goes on screen here whatever the show-focus option says, until showFocus
		// applies that option.
		geObject = new FocusGEObject(SimInfo);
		geObject.putOnScreen();
		super.alternativePicture = SimInfo.getImage("ap_lens.gif");
	}

	public boolean isSelectable()
	{
		return  true;
	}

	public void postRecalc() {
		((TLensSight)getSight(SimInfo.simulator.sightMode)).postRecalc();
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		if (isDefault())
			return;
		// Focus is pushed into the lens and recalculated before the marker and the sight are
		// updated, so the sight's width, read back from the lens, reflects the new focus.
		int focus = getFocus();
		((Lens) object).setFocus(focus);
		recalc();

		geObject.focus = getFocus();
		showFocus( propShowFocus.getValue()[0] );

		((TLensSight)getSight(SimInfo.simulator.sightMode)).setWidth();

		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
	}

	public void setHeight(int height) {
		((Lens) object).setHeight(height);
		recalc();
	}

	public void setRefPoint(int x, int y) {
		super.setRefPoint(x, y);
		Point refPoint = getSight(SimInfo.simulator.sightMode).getRefPoint();
		geObject.x = refPoint.x;
		geObject.y = refPoint.y;
		geObject.setRedrawFlag(true);
	}

	public void setWidth(int width) {
		// Concave lenses get a negative width, matching the negative focus in getFocus.
		int sign = 1;
		if ( typeProp.getValue().equals(((Resources) SimInfo).getResource("Concave_(diverging)")) )
			sign = -1;
		((Lens) object).setWidth(width*sign);
		// The lens derives a focus from the new width. Its magnitude is clamped to the property's
		// range and written back, so the focal-length property follows the drag.
		double newFocus = Math.abs(((Lens)object).getFocus());
		if (newFocus>Lens.MAX_FOCUS)
			newFocus = Lens.MAX_FOCUS;
		else
			if (newFocus<Lens.MIN_FOCUS)
				newFocus = Lens.MIN_FOCUS;
		focusProp.setValue( newFocus );
		// The marker receives the unsigned clamped value here, while rfPropertiesChanged gives it
		// the signed focus.
		geObject.focus = (int)focusProp.getValue();
		recalc();
	}

	public void showFocus(boolean b) {
		// Visibility and screen registration are switched together.
		if (b) {
			geObject.Show();
			geObject.putOnScreen();
		}
		else {
			geObject.Hide();
			geObject.removeFromScreen();
		}
	}
}
