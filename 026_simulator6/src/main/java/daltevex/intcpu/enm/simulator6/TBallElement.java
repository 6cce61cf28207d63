/*
 * Models a ball element that either stands free in the root scene (mode 1) or is attached to a
 * TVDinamElement parent (mode 2). In mode 2 the constructor connects to the dinam and sets its
 * force to 1. Initialize then creates a TBallGrObject at the dinam's ball point shifted by the
 * sight's global reference point, and setRefPoint later moves it. In mode 1 the TBallSight
 * computes the geometry and calls setForce, which reaches a cart only once the sight has linked
 * one. destroy undoes whichever link exists and zeroes that partner's force.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

public class TBallElement extends TElementBase {

	private TBallGrObject grObject;

	/**
	 * 1 means free-standing and 2 means attached to a dinam; the constructor fixes it from the
	 * parent's type.
	 */
	public int mode = 1;
	/**
	 * Swing angle in radians. TBallSight.updateState writes it and gotoNormalPosition resets it to
	 * 0.
	 */
	public double angle;
	/**
	 * Set by TBallSight.connectToCart and cleared by checkAndConnectCart or disconnect. Only
	 * mode-1 balls get one.
	 */
	public TCartElement cart;
	public TVDinamElement dinam;

	public TBallElement(SimInfoCLASS _SimInfo, TElementBase _parent) {
		super(_SimInfo,_parent);
		if (_parent instanceof TVDinamElement) {
			dinam = (TVDinamElement)_parent;
			dinam.connectBall(this);
			dinam.setForce(1);
			mode=2;
		}
		else {
			mode=1;
		}
	}
	
	public TElementBase clone(TElementBase _elParent) {
		return new TBallElement(SimInfo,_elParent);
	}

	/**
	 * The cart is checked first, so only one partner is released. The cart branch also resets the
	 * root sight's angle2, and the dinam branch removes the hanging graphic.
	 */
	protected boolean destroy() {
		if (cart!=null) {
			cart.connectBall(null);
			cart.setForce(0);
			((TENMRootSight)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)).angle2=0;
		}
		else if (dinam!=null) {
			dinam.connectBall(null);
			dinam.setForce(0);
			((GEGraphObjectBase)grObject).removeFromScreen();
		}
		return super.destroy();
	}
	
	/**
	 * Drops both links without notifying the partners, then puts the sight back into its rest
	 * pose.
	 */
	public void disconnect() {
		cart = null;
		dinam = null;
		((TBallSight)getSight(SimInfo.simulator.sightMode)).gotoNormalPosition();
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.enm.simulator6.TENMRootElement");
		addParentType("daltevex.intcpu.enm.simulator6.TVDinamElement");
	}

	protected void fillSightVector() {
		addSight(new TBallSight(this));
	}
	
	public void Hide() {
		if (grObject!=null) grObject.removeFromScreen();
	}
	
	public void Initialize() {
		super.Initialize();
		if (isDefault()) {
			setUniqueName("Thread");
			setHumanName(((Resources)SimInfo).getResource("Thread"));
		}
		else {
			TBallSight sight = (TBallSight)getSight(SimInfo.simulator.sightMode);
			Point ref = sight.globalGetRefPoint();
			// The graphic object exists only in mode 2. Hide and Show therefore null-check it,
			// while setRefPoint relies on this having run first.
			if (mode==2) {
				grObject = new TBallGrObject(SimInfo);
				grObject.x=dinam.getBallPoint().x+ref.x;
				grObject.y=dinam.getBallPoint().y+ref.y;
				grObject.putOnScreen();
				grObject.setRedrawFlag(true);
			}
		}
	}
	
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (isDefault()) return;
	}
	
	public boolean isSelectable() {
		return(!((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).isHidden());
	}
	
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		if (isDefault()) return;
	}

	/**
	 * Only a connected cart receives the force. For a dinam-attached ball this does nothing.
	 */
	public void setForce(double force) {
		if (cart!=null) {
			cart.setForce(force);
		}
	}
	
	public void setRefPoint(int x, int y) {
		if (mode==2) {
			grObject.x=dinam.getBallPoint().x+x;
			grObject.y=dinam.getBallPoint().y+y;
			grObject.setRedrawFlag(true);
		}
	}
	
	public void Show() {
		if (grObject!=null) grObject.putOnScreen();
	}
}
