package daltevex.intcpu.enm.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.library.ChargeToWidthConverter;
import daltevex.intcpu.enm.library.TPointOperationRegion;
import daltevex.intcpu.enm.managers.DragManager;

public class TInsulatorSight extends TENMSightBase {

	Image image;
	Image modelImage;

	// Coordinate of x of point-position where the insulator had started to rub by some object.
	public int rubX = 0;

	// Last vertical movement direction; its sign changing triggers directionChanged().
	private int oldDirection = 1;

	// x, y of the sensor relative to entire element.
	private int sensorX = -8, sensorY = 37;

	/**
	 * Constructor with parent element of currently created sight object.
	 *
	 * @param _parent parent element for current sight.
	 */
	public TInsulatorSight(TElementBase _parent) {
		super(_parent);
		int insType = ((TInsulatorElement) parent).getInsulatorType();
		switch (insType) {
			case TInsulatorElement.typeA:
				image = SimInfo.getImage("sInsulat11.gif");
				modelImage = SimInfo.getImage("sInsulat12.gif");
				break;
			case TInsulatorElement.typeB:
				image = SimInfo.getImage("sInsulat21.gif");
				modelImage = SimInfo.getImage("sInsulat22.gif");
				break;
			case TInsulatorElement.typeC:
				image = SimInfo.getImage("sInsulat31.gif");
				modelImage = SimInfo.getImage("sInsulat32.gif");
				break;
		}
	}

	/**
	 * Checks if rectangle of this element contains the point.
	 *
	 * @param point Point object which must be checked.
	 * @return true if this object contains point.
	 */
	public boolean Contains(Point point) {
		// The hit area is the insulator body plus every child, such as a bulb. The loop stops at
		// the first hit.
		boolean res = new Rectangle(-15, -79, 30, 158).contains(point);
		Enumeration e = parent.childElements.elements();
		while (e.hasMoreElements()) {
			if (res) {
				break;
			}
			res = ((TElementBase) e.nextElement()).getSight(SimInfo.simulator.sightMode).HostDoContains(point);
		}
		return res;
	}

	/**
	 * Method fills vector with hot spots objects... and correlate them with the objects.
	 */
	protected void fillHotSpotsVector() {
		super.fillHotSpotsVector();

		// Creates the sensor hot spots of insulator.
		TPointOperationRegion reg = new TPointOperationRegion(sensorX, sensorY);
		THotSpot hotspot = new TSensorHotspot(true, reg, "sensor", this);
		hotspot.setStatus(0);
		addHotSpot(hotspot);

		// Sets picture of hot spot (it will be used as a pointer cursor)
		// for easy moving of an element.
		((TSensorHotspot) hotspot).setPicture("sensor.gif");
	}

	public Point getCorrectRefPoint(int x, int y) {
		TInsulatorElement tie = (TInsulatorElement) parent;
		// While rubbing, the element follows the drag vertically but is never placed below y=180.
		// At all other times it is pinned to y=180.
		if (tie.isRubbingStarted() && DragManager.y < 180) {
			return new Point(x, DragManager.y);
		}
		return new Point(x, 180);
	}

	protected Rectangle getRoughRect() {
		Rectangle myRect = new Rectangle(-15, -79, 30, 158);
		for (int i = 0; i < parent.childElements.size(); i++) {
			TElementBase el = parent.getChildElement(i);
			TSightBase sight = el.getSight(SimInfo.simulator.sightMode);
			Rectangle rect = sight.HostDoGetRoughRect();
			// Each child's rectangle is shrunk by one pixel before it is merged into the bounds.
			myRect.add(new Rectangle(rect.x + 1, rect.y + 1, rect.width - 1, rect.height - 1));
		}
		return myRect;
	}

	/**
	 * Places information about hot spots.
	 */
	protected void placeHotSpots() {
		super.placeHotSpots();

		// Sets new coordinate for sensor hot spot.
		setSensorRefPoint(sensorX, sensorY);
	}

	/**
	 * Invokes when user clicks on the sensor.
	 */
	public void sensorPressed() {
		((TInsulatorElement) parent).swap();
		// Clicking the sensor swaps the charges and moves the sensor to the other face, so the two
		// stay matched.
		sensorX = -sensorX;
		setSensorRefPoint(sensorX, sensorY);
		setRedrawFlagForAll();
	}

	public void setRefPoint(int x, int y) {
		// A change in the sign of vertical motion starts one rubbing step. Moves with no vertical
		// change keep oldDirection as it is.
		int direction = y - getRefPoint().y;
		if ((direction * oldDirection) < 0) {
			((TInsulatorElement) parent).directionChanged();
			oldDirection = direction;
		}
		super.setRefPoint(x, y);
	}

	/**
	 * Method places correct reference point of the sensor hot spot.
	 *
	 * @param x x-coordinate of a sensor hot spot.
	 * @param y y-coordinate of a sensor hot spot.
	 */
	public void setSensorRefPoint(int x, int y) {
		((TPointOperationRegion) getHotSpot(4).getOperationRegion()).setPoint(new Point(x, y));
		((GEGraphObjectBase) getHotSpot(4)).setRefPoint(x, y);
		setRedrawFlagForAll();
	}

	protected void Show(Graphics gc) {
		int dx = 15;
		int dy = 73;
		TInsulatorElement insulat = (TInsulatorElement) parent;

		if (insulat.isModelView() && SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
			gc.drawImage(modelImage, -modelImage.getWidth(null) / 2, -modelImage.getHeight(null) / 2, null);
		} else {
			gc.drawImage(image, -image.getWidth(null) / 2, -image.getHeight(null) / 2, null);
		}

		// In model view, each face draws a colored band whose width grows with its charge: red for
		// positive, blue for negative, black for zero.
		if (insulat.isModelView() && SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
			showSegment(gc, dx, -dy, dx, 97 - dy, 3, insulat.rightCharge);
			showSegment(gc, -dx, 97 - dy, -dx, -dy, 2, insulat.leftCharge);
		}

		setSensorRefPoint(sensorX, sensorY);
	}

	/**
	 * It shows segment of insulator drawing with specifies parameters.
	 *
	 * @param gc     Graphics context.
	 * @param x1     x-coordinate of left-top corner of rectangle.
	 * @param y1     y-coordinate of left-top corner of rectangle.
	 * @param x2     x-coordinate of right-bottom corner of rectangle.
	 * @param y2     y-coordinate of right-bottom corner of rectangle.
	 * @param side   side of insulator.
	 * @param charge charge of the insulator.
	 */
	protected void showSegment(Graphics gc, int x1, int y1, int x2, int y2, int side, double charge) {
		gc.setColor(Color.black);
		if (charge > 0) {
			gc.setColor(Color.red);
		} else if (charge < 0) {
			gc.setColor(Color.blue);
		}

		// Side 2 grows rightward from its line and side 3 grows leftward, so both bands grow into
		// the body.
		for (int i = 0; i <= ChargeToWidthConverter.getWidth(charge) * 2; i++) {
			if (side == 2) {
				gc.drawLine(x1 + i, y1, x2 + i, y2);
			} else if (side == 3) {
				gc.drawLine(x1 - i, y1, x2 - i, y2);
			}
		}
	}
}
