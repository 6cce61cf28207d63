/*
 * Models a neon bulb that sits on a pail element and flashes when one of its two contacts is
 * clicked on the side it is mounted on. discharge turns the click into a point relative to the
 * sight's reference point and checks it against a small contact square on each side. When the
 * contact matches the bulb's side, it takes the charge from the pail's dischargeLeft or
 * dischargeRight. The charge is then handed to the TNeonBulbSight, which shows the flash.
 * Placement is delegated to the parent pail, and messages from the postman trigger a redraw or a
 * recalculation.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TNeonBulbElement extends TENMElementBase {
	/**
	 * -1000 matches neither side 2 nor side 3, so discharge draws no charge until setSide assigns
	 * a side.
	 */
	private int side = -1000;
	public double allCharge;
	public double leftCharge;
	public double rightCharge;

	public TNeonBulbElement (SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker,
							Postman postman) {
		super (simInfo, _parent, thinker, postman);
		layer = 3;
	}

	/**
	* Creates the <I>TNeonBulbElement's</I> clone.
	*/
	public TElementBase clone (TElementBase _elParent) {
		return new TNeonBulbElement (SimInfo, _elParent, thinker, postman);
	}

	public void discharge (int x, int y) {
		TElementBase papa = getElParent();

		// Each contact is a 5 by 5 square 22 to 27 pixels below the reference point, at x -27..-23
		// on the left and 22..26 on the right.
		Rectangle rectLeft = new Rectangle (-27, 22, 5, 5);
		Rectangle rectRight = new Rectangle (22, 22, 5, 5);
		// Converts the global click position into coordinates relative to the sight's global
		// reference point, the same frame the contact squares use.
		Point     p = new Point (x - getSight (SimInfo.simulator.sightMode).globalGetRefPoint().x,
									 y - getSight (SimInfo.simulator.sightMode).globalGetRefPoint().y);
		double    charge = 0;

		// A left contact yields charge only when the bulb is on side 2 and its parent is a pail;
		// the right contact needs side 3.
		if (rectLeft.contains (p)) {
			if (getSide() == 2 && papa instanceof TPailElement) {
				charge = ((TPailElement) getElParent()).dischargeLeft();
			}
		} else if (rectRight.contains (p)) {
			// On a miss, the charge stays 0 and is still passed to the sight, whose setDisCharge
			// ignores a zero while a flash is pending.
			if (getSide() == 3 && papa instanceof TPailElement) {
				charge = ((TPailElement) getElParent()).dischargeRight();
			}
		}
		((TNeonBulbSight) getSight (SimInfo.simulator.sightMode)).setDisCharge (charge);
		((TNeonBulbSight) getSight (SimInfo.simulator.sightMode)).setRedrawFlag (true);
	}

	protected void fillParentTypesVector () {
		addParentType ("daltevex.intcpu.enm.simulator4.TPailElement");
	}

	protected void fillSightVector () {
		addSight (new TNeonBulbSight (this));
	}

	public double getLeftCharge () {
		return leftCharge;
	}

	/**
	 * On a pail, the pail decides where the bulb goes for the requested point; otherwise the point
	 * is used unchanged.
	 */
	public Point getPosition (int x, int y) {
		TElementBase papa = getElParent();
		if (papa instanceof TPailElement) {
			return ((TPailElement) papa).getBulbPosition (x, y, this);
		} else {
			return new Point (x, y);
		}
	}

	public double getRightCharge () {
		return rightCharge;
	}

	public int getSide () {
		return side;
	}

	public void Initialize () {
		super.Initialize();

		// The default element only receives its names and returns early, so it is never registered
		// with the model or the postman.
		if (isDefault()) {
			setUniqueName ("Neon Bulb");
			setHumanName (((Resources) SimInfo).getResource ("Neon_Bulb"));
			return;
		}

		TNeonBulbSight sight = (TNeonBulbSight) getSight (SimInfo.simulator.sightMode);
		sight.getRefPoint();
		// Each placed bulb registers a static EMElement in the thinker's model, then subscribes to
		// the postman so message() is called.
		manager = thinker.getModel().registerStaticElement (new EMElement());
		postman.addRecipient (this);
	}

	public void Internalize (SaveRestoreManager srm) {
		super.Internalize (srm);
		if (isDefault()) {
			return;
		}
		TElementBase papa = getElParent();
		// After loading, the parent pail sets the bulb's side from where it sits.
		if (papa instanceof TPailElement) {
			((TPailElement)papa).correctBulbSide (this);
		}
	}

	public boolean isSelectable () {
		return true;
	}

	public void message (int code) {
		// updateState only requests a redraw; dragStopped and updateAfterLoading pass the sight's
		// reference point to setRefPoint and then call recalc.
		if (code == Message.updateState) {
			getSight (SimInfo.simulator.sightMode).setRedrawFlag (true);
		} else if (code == Message.dragStopped) {
			// dragStopped and updateAfterLoading are handled the same way.
			Point refPoint = getSight (SimInfo.simulator.sightMode).getRefPoint();
			// In this class setRefPoint is the empty override below, so here only recalc has an
			// effect.
			setRefPoint (refPoint.x, refPoint.y);
			recalc();
		} else if (code == Message.updateAfterLoading) {
			Point refPoint = getSight (SimInfo.simulator.sightMode).getRefPoint();
			setRefPoint (refPoint.x, refPoint.y);
			recalc();
		}
	}

	public void processCollision (Point point, TElementBase target) {
	}

	/**
	 * Sends a charge straight to the sight and redraws, with no contact or side check.
	 */
	public void setCharge (double charge) {
		((TNeonBulbSight) getSight (SimInfo.simulator.sightMode)).setDisCharge (charge);
		((TNeonBulbSight) getSight (SimInfo.simulator.sightMode)).setRedrawFlag (true);
	}

	/**
	* Does nothing.
	*/
	public void setRefPoint (int x, int y) {
	}

	public void setSide (int _side) {
		side = _side;
	}
}
