package daltevex.intcpu.enm.simulator2;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.ModelViewable;
import daltevex.intcpu.enm.library.GenericMicroViewer;
import daltevex.intcpu.enm.library.Insulator;
import daltevex.intcpu.enm.library.InsulatorMicroViewer;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.math.FuncLib;

/**
 * Insulator element also includes NeonBulb as a child.
 */
public class TInsulatorElement extends TENMElementBase implements MicroViewable, ModelViewable {

	/**
	 * Insulator materials:
	 */
	public static final int typeA = 1, typeB = 2, typeC = 3;
	private int insulatorType;

	/**
	 * Charge:
	 */
	public TDoubleProperty propLeftCharge;
	public TDoubleProperty propRightCharge;
	public TBoolsetProperty propView;

	public double allCharge;
	public double upCharge;
	public double downCharge;
	public double leftCharge;
	public double rightCharge;

	/**
	 * Is rubbing case.
	 */
	private boolean rubbingStarted = false;

	/**
	 * Who is insulator rubbing by.
	 */
	private TENMElementBase target;

	/**
	 * Constructor with information about type of insulator which will be created.
	 *
	 * @param insulatorType type of insulator which will be created.
	 * @param simInfo       simulator object.
	 * @param _parent       parent element for new insulator element.
	 * @param thinker       thinker object.
	 * @param postman       postman object.
	 */
	public TInsulatorElement(int insulatorType, SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker, Postman postman) {
		super(simInfo, _parent, thinker, postman);

		this.insulatorType = insulatorType;
		propLeftCharge = new TDoubleProperty(
				this,
				((Resources) SimInfo).getResource("Left_Side_Charge"),
				"LeftSideCharge",
				-100.0,
				100.0,
				1.0,
				0.);
		propRightCharge = new TDoubleProperty(
				this,
				((Resources) SimInfo).getResource("Right_Side_Charge"),
				"RightSideCharge",
				-100.0,
				100.0,
				1.0,
				0.);

		allCharge = 0.;
		upCharge = 0.;
		downCharge = 0.;
		leftCharge = 0.;
		rightCharge = 0.;

		Vector views = new Vector();
		views.addElement(((Resources) SimInfo).getResource("Model_View"));
		views.addElement(((Resources) SimInfo).getResource("Microscopic_View"));
		boolean states[] = new boolean[2];
		states[0] = true;
		states[1] = true;
		propView = new TBoolsetProperty(
				this,
				((Resources) SimInfo).getResource("View_Options"),
				"ViewProperty",
				states,
				views);
	}

	/**
	 * Checks to see whether the bulb is connected to the insulator base.
	 *
	 * @param p point of connection.
	 * @return true, if the bulb has been connected to the base, else false.
	 */
	public boolean bulbIsConnected(Point p) {
		TNeonBulbElement bulb = getBulb();
		if (bulb == null) {
			return false;
		}
		int side = bulb.getSide();
		int refX = getSight(SimInfo.simulator.sightMode).getRefPoint().x;
		// Side 2 is the left. A point counts as blocked only if it lies on the same side as the
		// bulb.
		if ((side == 2) && (p.x < refX)) {
			return true;
		} else if ((side == 3) && (p.x > refX)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Creates and returns the clone of this element.
	 *
	 * @param _elParent parent element for the clone of this element.
	 * @return the clone of this element.
	 */
	public TElementBase clone(TElementBase _elParent) {
		return new TInsulatorElement(insulatorType, SimInfo, _elParent, super.thinker, super.postman);
	}

	/**
	 * Method specifies proper relative position for the bulb in corresponding to the insulator.
	 *
	 * @param elem the bulb.
	 */
	public void correctBulbSide(TNeonBulbElement elem) {
		elem.getSide();
		// Side 2 is chosen when the bulb's reference point is left of 0, and side 3 otherwise.
		if (elem.getCurrentSight().getRefPoint().x < 0) {
			elem.setSide(2);
		} else {
			elem.setSide(3);
		}
	}

	/**
	 * Doing something when direction of rubbing was changed.
	 */
	public void directionChanged() {
		if (rubbingStarted) {
			int refX = getSight(SimInfo.simulator.sightMode).getRefPoint().x;
			int rubX = ((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).rubX;
			int targetX = target.getSight(SimInfo.simulator.sightMode).getRefPoint().x;
			// Charge moves only while the insulator is still at the x where rubbing began. A
			// horizontal move away from rubX turns every direction change into a no-op.
			if (refX != rubX) {
				return;
			}

			if (target instanceof TInsulatorElement) {
				TInsulatorElement tar = (TInsulatorElement) target;
				int insType = tar.insulatorType;
				// The side facing the target is the one charged. When targetX equals refX, nothing
				// changes.
				if (targetX > refX) {
					// Rubbing moves the right side by 10 toward this insulator's positivity
					// against the target's type. For example, a charge of 30 with positivity 1
					// becomes 40. The update is skipped once it would reach 100 in that direction,
					// so the charge never passes the property's range of -100 to 100.
					double newRightCharge = getRightCharge() + 10 * getRelativePositivity(insType);
					// With equal types the positivity is 0, so the product is 0 and the unchanged
					// charge is written again.
					if (newRightCharge * getRelativePositivity(insType) < 100.0) {
						((Insulator) getAccess()).setRightCharge(newRightCharge);
						manager.release();
						message(Message.updateState);
					}

					// The target gains charge with its own positivity against this type. Since
					// getRelativePositivity is antisymmetric for different types, the two
					// insulators always move in opposite directions.
					double newTargetCharge = tar.getLeftCharge() + 10 * tar.getRelativePositivity(insulatorType);
					if (newTargetCharge * tar.getRelativePositivity(insulatorType) < 100.0) {
						tar.setLeftCharge(newTargetCharge);
					}
				} else if (targetX < refX) {
					double newLeftCharge = getLeftCharge() + 10 * getRelativePositivity(insType);
					if (newLeftCharge * getRelativePositivity(insType) < 100.0) {
						((Insulator) getAccess()).setLeftCharge(newLeftCharge);
						manager.release();
						message(Message.updateState);
					}

					double newTargetCharge = tar.getRightCharge() + 10 * tar.getRelativePositivity(insulatorType);
					if (newTargetCharge * tar.getRelativePositivity(insulatorType) < 100.0) {
						tar.setRightCharge(newTargetCharge);
					}
				}
			}
			if (target instanceof TScopeElement) {
				TScopeElement tar = (TScopeElement) target;
				if (targetX > refX) {
					// A scope drains 10 units from the facing side and adds the same signed amount
					// to itself. For example, a side at 25 becomes 15 and the scope gains 10.
					double signRight = FuncLib.sign(getRightCharge());
					double newRightCharge = getRightCharge() - signRight * 10;
					// The transfer happens only if the sign stays the same after the step, so a
					// side at 10 or less in magnitude is never emptied or flipped by rubbing. A
					// zero side has sign 0, so the product is 0 and nothing is transferred.
					if (newRightCharge * getRightCharge() > 0) {
						((Insulator) getAccess()).setRightCharge(newRightCharge);
						manager.release();
						message(Message.updateState);

						tar.setCharge(tar.getCharge() + signRight * 10);
						if (tar.connectToScope()) {
							tar.processConnection();
						}
					}
				} else if (targetX < refX) {
					double signLeft = FuncLib.sign(getLeftCharge());
					double newLeftCharge = getLeftCharge() - signLeft * 10;
					if (newLeftCharge * getLeftCharge() > 0) {
						((Insulator) getAccess()).setLeftCharge(newLeftCharge);
						manager.release();
						message(Message.updateState);

						tar.setCharge(tar.getCharge() + signLeft * 10);
						if (tar.connectToScope()) {
							tar.processConnection();
						}
					}
				}
			}
		}
	}

	/**
	 * Discharges the side of this insulator on which the given point lies.
	 *
	 * @param x x-coordinate of the discharge point.
	 * @param y y-coordinate of the discharge point.
	 */
	public void discharge(int x, int y) {
		if (x > getSight(SimInfo.simulator.sightMode).getRefPoint().x) {
			double rCharge = getRightCharge();
			// Each discharge removes up to 20 units toward zero, so 35 becomes 15 and -12 becomes
			// 0.
			if (rCharge > 20.0) {
				rCharge -= 20.0;
			} else if (rCharge < -20.0) {
				rCharge += 20.0;
			} else {
				rCharge = 0;
			}
			setRightCharge(rCharge);
		} else {
			double lCharge = getLeftCharge();
			if (lCharge > 20.0) {
				lCharge -= 20.0;
			} else if (lCharge < -20.0) {
				lCharge += 20.0;
			} else {
				lCharge = 0;
			}
			setLeftCharge(lCharge);
		}
	}

	/**
	 * Discharges left side of this insulator, changes its charge and returns, how much charge was lost.
	 *
	 * @return how much charge was lost by insulator.
	 */
	public double dischargeLeft() {
		double chargeOld = getLeftCharge();
		double charge;
		if (chargeOld > 20.0) {
			charge = chargeOld - 20.0;
		} else if (chargeOld < -20.0) {
			charge = chargeOld + 20.0;
		} else {
			charge = 0;
		}
		setLeftCharge(charge);
		// The return value is the amount removed, with the sign of the old charge. For example, 35
		// returns 20 and -12 returns -12.
		return -(charge - chargeOld);
	}

	/**
	 * Discharges right side of this insulator, changes its charge and returns, how much charge was lost.
	 *
	 * @return how much charge was lost by insulator.
	 */
	public double dischargeRight() {
		double chargeOld = getRightCharge();
		double charge;
		if (chargeOld > 20.0) {
			charge = chargeOld - 20.0;
		} else if (chargeOld < -20.0) {
			charge = chargeOld + 20.0;
		} else {
			charge = 0;
		}
		setRightCharge(charge);
		return -(charge - chargeOld);
	}

	/**
	 * Enables/disables viewing of microscopic image.
	 * Basic element redraws.
	 *
	 * @param b true, if wants to enable microscopic image; false in other case.
	 */
	public void enableMicroView(boolean b) {
		boolean state[] = new boolean[2];
		state[0] = propView.getValue()[0];
		state[1] = b;
		propView.setValue(state);
		rfPropertiesChanged();
	}

	/**
	 * Enables/disables viewing of model image.
	 * Basic element redraws.
	 *
	 * @param b true, if wants to enable model image; false in other case.
	 */
	public void enableModelView(boolean b) {
		boolean state[] = new boolean[2];
		state[0] = b;
		state[1] = propView.getValue()[1];
		propView.setValue(state);
		rfPropertiesChanged();
	}

	/**
	 * Method gives full information about all parent types for this element.
	 */
	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.enm.simulator2.TENMRootElement");
	}

	/**
	 * Fills vector with sight objects which corresponds to this element.
	 */
	@Override
	protected void fillSightVector() {
		addSight(new TInsulatorSight(this));
	}

	/**
	 * Returns the bulb if it is connected to this insulator.
	 *
	 * @return the bulb if it is connected to this insulator, null in other case.
	 */
	public TNeonBulbElement getBulb() {
		// method returns null if there is no connected bulb to the insulator base.
		Enumeration e = childElements.elements();
		while (e.hasMoreElements()) {
			TElementBase el = (TElementBase) e.nextElement();
			if (el instanceof TNeonBulbElement) {
				return (TNeonBulbElement) el;
			}
		}
		return null;
	}

	/**
	 * Returns the corresponding to current properties bulb position.
	 *
	 * @param x    the bulb base x position.
	 * @param y    the bulb base y position.
	 * @param elem element whose position is obtained.
	 * @return position of bulb relative to this element.
	 */
	public Point getBulbPosition(int x, int y, TNeonBulbElement elem) {
		// The bulb sits 38 units left of the insulator's center, or mirrored to +38 when it is on
		// side 3.
		int xx = -38;
		int yy = 0;
		int childX = x;
		elem.getSide();
		// A base x below 0 puts the bulb on side 2, the left. Otherwise it goes on side 3, the
		// right.
		if (childX < 0) {
			elem.setSide(2);
		} else {
			elem.setSide(3);
		}
		if (elem.getSide() == 3) {
			xx = -xx;
		}
		return new Point(xx, yy);
	}

	/**
	 * Gets the type of insulator.
	 *
	 * @return the type of insulator.
	 */
	public int getInsulatorType() {
		return this.insulatorType;
	}

	/**
	 * Gets left-side charge of this insulator.
	 *
	 * @return the left-side charge of this insulator.
	 */
	public double getLeftCharge() {
		return propLeftCharge.getValue();
	}

	/**
	 * Returns MicroViewer object. It depends on which side of looker is.
	 *
	 * @param x x-coordinate of the looker.
	 * @param y y-coordinate of the looker.
	 * @return MicroViewer object corresponding to looker position.
	 */
	public MicroViewer getMicroViewer(int x, int y) {
		if (!isMicroView()) {
			return new MicroViewer(0.0);
		}
		x -= getSight(SimInfo.simulator.sightMode).getRefPoint().x;
		y -= getSight(SimInfo.simulator.sightMode).getRefPoint().y;

		// how does this looker look at me?
		Rectangle rect = getSight(SimInfo.simulator.sightMode).HostDoGetRoughRect();
		// The looker sees a charged face only within 8 units of an edge of the rough rectangle.
		// Otherwise it gets the generic view.
		if (x > rect.width / 2 - 8) {
			return new InsulatorMicroViewer(0, (int) getRightCharge());
		} else if (x < -rect.width / 2 + 8) {
			// 3.14 turns the viewer around to face the left side.
			return new InsulatorMicroViewer(3.14, (int) getLeftCharge());
		} else {
			return new GenericMicroViewer(0.0);
		}
	}

	/**
	 * If insulator's parameter is higher than given parameter then insulator
	 * has positive relative positivity and negative relative negativity.<br>
	 * If insulator's parameter is lower than given parameter then insulator
	 * has negative relative positivity and positive relative negativity.<br>
	 * In other case insulator has zero relative positivity and negativity.'
	 *
	 * @param type type of material of comparable insulator.
	 * @return int value of relative positivity.
	 */
	public int getRelativePositivity(int type) {
		// Material types are ordered, with typeA < typeB < typeC. A lower partner type makes this
		// insulator positive, and a higher one makes it negative.
		if (type < insulatorType) {
			return 1;
		} else if (type > insulatorType) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * Gets right-side charge of this insulator.
	 *
	 * @return the right-side charge of this insulator.
	 */
	public double getRightCharge() {
		return propRightCharge.getValue();
	}

	/**
	 * Initialize insulator with properties, model and view.
	 */
	public void Initialize() {
		super.Initialize();
		if (isDefault()) {
			setUniqueName("Insulator");
			setHumanName(((Resources) SimInfo).getResource("Insulator"));
		} else {
			// A non-default element registers its model body as a 20 by 120 box centered on the
			// reference point, carrying the current side charges.
			double left = getLeftCharge();
			double right = getRightCharge();
			TInsulatorSight sight = (TInsulatorSight) getSight(SimInfo.simulator.sightMode);
			Point ref = sight.getRefPoint();

			// Register component.
			manager = thinker.getModel().registerStaticElement(
					new Insulator(
							ref.x - 10,
							ref.y - 60,
							ref.x + 10,
							ref.y + 60,
							left,
							right));

			// Register this element as a message recipient.
			postman.addRecipient(this);
		}
	}

	/**
	 * Denotes whether microscopic image is enabled.
	 *
	 * @return true if microscopic image is enabled, in other case false.
	 */
	public boolean isMicroView() {
		return propView.getValue()[1];
	}

	/**
	 * Denotes whether model image is enabled.
	 *
	 * @return true if model image is enabled, in other case false.
	 */
	public boolean isModelView() {
		return propView.getValue()[0];
	}

	/**
	 * Tells whether the rubbing is started.
	 *
	 * @return true is the rubbing is started.
	 */
	public boolean isRubbingStarted() {
		return rubbingStarted;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	/**
	 * Method allows to send the message of given code to the model. Low-level method.
	 *
	 * @param code code of operation which must be executed in the model.
	 */
	public void message(int code) {
		if (code == Message.updateState) {
			Insulator insulator = (Insulator) getAccess();
			// updateState pulls the charges back from the model into the fields and properties. The
			// up, down and all values copy the left side only.
			allCharge = leftCharge = insulator.getLeftCharge();
			rightCharge = insulator.getRightCharge();
			upCharge = allCharge;
			downCharge = allCharge;
			manager.release();
			getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
			propLeftCharge.setValue(leftCharge);
			propRightCharge.setValue(rightCharge);
		} else if (code == Message.dragStarted) {
			thinker.stopDynamicCalc();
		} else if (code == Message.dragStopped) {
			// dragStopped ends rubbing and snaps the element back to y=180, the resting height used
			// by getCorrectRefPoint.
			rubbingStarted = false;
			Point ref = getSight(SimInfo.simulator.sightMode).getRefPoint();
			ref.y = 180;
			getSight(SimInfo.simulator.sightMode).setRefPoint(ref.x, ref.y);
			setRefPoint(ref.x, ref.y);
			getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
			recalc();
			thinker.startDynamicCalc();
		} else if (code == Message.updateAfterLoading) {
			Point ref = getSight(SimInfo.simulator.sightMode).getRefPoint();
			setRefPoint(ref.x, ref.y);
			recalc();
		}
	}

	/**
	 * Processes collisions with other elements of simulation scheme.<br>
	 * After collision with sensor, insulators begin rubbing.<br>
	 * If on one insulator there is connected neon bulb, then no rubbing can be done with it.
	 *
	 * @param point  point of collision.
	 * @param target the target of collision.
	 */
	public void processCollision(Point point, TElementBase target) {
		TNeonBulbElement bulb = getBulb();
		int refX = getSight(SimInfo.simulator.sightMode).getRefPoint().x;
		int tarX = target.getSight(SimInfo.simulator.sightMode).getRefPoint().x;
		// No rubbing happens on the bulb's side. Side 2 blocks targets to the left, and side 3
		// blocks targets to the right.
		if (bulb != null) {
			int side = getBulb().getSide();
			if (side == 2 && refX > tarX) {
				return;
			} else if (side == 3 && refX < tarX) {
				return;
			}
		}
		// When we drag a scope, an insulator is rubbed by the scope.
		if (target instanceof TScopeElement) {
			this.target = (TENMElementBase) target;
			rubbingStarted = true;
			((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).rubX = point.x;
		}
		// When we drag an insulator, the insulator is rubbed by another insulator.
		if (target instanceof TInsulatorElement && !((TInsulatorElement) target).bulbIsConnected(point)) {
			this.target = (TENMElementBase) target;
			rubbingStarted = true;
			((TInsulatorSight) getSight(SimInfo.simulator.sightMode)).rubX = point.x;
		}
	}

	/**
	 * Sets new properties for model. Redraw view after changing if needed.
	 */
	@Override
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// A default element has no registered model or manager, so it stops here.
		if (isDefault()) {
			return;
		}
		Insulator insulat = (Insulator) getAccess();
		insulat.setLeftCharge(propLeftCharge.getValue());
		insulat.setRightCharge(propRightCharge.getValue());
		manager.release();
		recalc();
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
	}

	/**
	 * Sets left-side charge of this insulator.
	 *
	 * @param charge left-side charge of insulator, which must be set.
	 */
	public void setLeftCharge(double charge) {
		// The property is written first and then the model. The manager must be released after the
		// model access.
		propLeftCharge.setValue(charge);
		Insulator insulat = (Insulator) getAccess();
		insulat.setLeftCharge(charge);
		manager.release();
		recalc();
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
	}

	/**
	 * Sets right-side charge of this insulator.
	 *
	 * @param charge right-side charge of insulator, which must be set.
	 */
	public void setRightCharge(double charge) {
		propRightCharge.setValue(charge);
		Insulator insulat = (Insulator) getAccess();
		insulat.setRightCharge(charge);
		manager.release();
		recalc();
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
	}

	/**
	 * Swaps properties of the insulator. If there is a neon bulb on the insulator, its position will be changed.
	 */
	public void swap() {
		double newRightCharge = getLeftCharge();
		double newLeftCharge = getRightCharge();
		// The properties are set directly rather than through setLeftCharge and setRightCharge.
		// This way the model is updated once and recalculated only after the bulb has moved.
		propLeftCharge.setValue(newLeftCharge);
		propRightCharge.setValue(newRightCharge);
		Insulator insulat = (Insulator) getAccess();
		insulat.setLeftCharge(newLeftCharge);
		insulat.setRightCharge(newRightCharge);
		manager.release();
		TNeonBulbElement bulb = getBulb();
		if (bulb != null) {
			int side = bulb.getSide();
			// The bulb moves to the opposite side, and its reference point is reset so its
			// position is computed again.
			if (side == 2) {
				bulb.setSide(3);
			} else {
				bulb.setSide(2);
			}
			bulb.getSight(SimInfo.simulator.sightMode).setRefPoint(0, 0);
		}
		recalc();
		getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
	}
}
