/*
 * Base for simulator elements that own an LNCObject model object and a thinker that recalculates
 * state and renders. The layer value is what sights compare to decide which elements can collide.
 * recalc is the common refresh path after a change; destroy removes the model object and then
 * refreshes. setRefPoint moves the model object, so object must be set first.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Image;
import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.BornWithClick;
import daltevex.intcpu.lnc.library.LNCObject;
import daltevex.intcpu.lnc.library.ElementResizable;

public abstract class TLNCElementBase extends TElementBase implements BornWithClick {
	public int layer = 0;
	protected Image alternativePicture = null;
	protected LNCObject object;
	protected TThinker thinker;

	public TLNCElementBase(SimInfoCLASS _SimInfo, TElementBase _parent, TThinker _thinker) {
		super(_SimInfo, _parent);
		thinker = _thinker;
	}

	protected boolean destroy() {
		thinker.getModel().remove(object);
		recalc();
		return super.destroy();
	}

	public Image getAlternativePicture() {
		return alternativePicture;
	}

	public int getLayer() {
		return layer;
	}

	public void message(int message) {
	}

	public void processCollision(Point point, TElementBase el) {
	}

	public void recalc() {
		thinker.recalcState();
		// Ray, spray and beam elements only recalculate state and skip rendering.
		if (this instanceof TRayElement || this instanceof TSprayElement || this instanceof TBeamElement) {
			return;
		}
		else thinker.render();
	}

	/**
	 * The height is twice the distance from the midline: with midY 200, a click at 150 gives 2×50
	 * = 100. It is applied to the sight and, if resizable, to the element.
	 */
	public void setInitialHeight(int initialHeight) {
		int height = 2*Math.abs(initialHeight - ((TLNCSimulator)(super.SimInfo.simulator)).midY) ;
		TSightBase sight = this.getSight(SimInfo.simulator.sightMode);
		if (sight instanceof TLNCSightBase) (((TLNCSightBase)sight)).setHeight(height);
		if (this instanceof ElementResizable)
			((ElementResizable)this).setHeight(height);
	}

	public void setRefPoint(int x, int y) {
		object.setRefPoint(x,y);
	}

}
