/*
 * Draws an insulator picture chosen by the insulator's type, and in run mode with model view
 * switched on draws a second picture plus one coloured bar per side showing the left and right
 * charges of the parent element. Vertical drags are watched: whenever the sign of the vertical
 * movement flips, the parent element is notified. While the parent reports rubbing, the reference
 * point keeps its x but takes its y from DragManager.y.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.managers.DragManager;

public class TInsulatorSight extends TENMSightBase {
	Image      image;
	Image      modelImage;

	public int rubX = 0;

	private int oldDirection = 1;

	public TInsulatorSight (TElementBase _parent) {
		super (_parent);
		// Only types 1 and 2 load images; for any other type both images stay null, and every size
		// and drawing method here reads image.
		int insType = ((TInsulatorElement) parent).getInsulatorType();
		switch (insType) {
			case 1:
				image = SimInfo.getImage ("ins11Sim4.gif");
				modelImage = SimInfo.getImage ("ins12Sim4.gif");
				break;
			case 2:
				image = SimInfo.getImage ("ins21Sim4.gif");
				modelImage = SimInfo.getImage ("ins22Sim4.gif");
				break;
		}
	}

	public Point getCorrectRefPoint (int x, int y) {
		// While rubbing is in progress, the requested y is replaced by DragManager.y, so only x
		// follows the caller.
		if (((TInsulatorElement) parent).isRubbingStarted()) {
			return new Point (x, DragManager.y);
		}
		return new Point (x, y);
	}

	protected Rectangle getRoughRect () {
		int width = image.getWidth (null);
		int height = image.getHeight (null);
		return new Rectangle (-width/2, -height/2, width, height);
	}

	/**
	* Returns the shape of the graphObject as a single rectangle
	* centered on the reference point
	*/
	public Vector getShape () {
		int width = image.getWidth (null);
		int height = image.getHeight (null);
		Vector rects = new Vector ();
		rects.addElement (new Rectangle (-width/2, -height/2, width, height));
		return rects;
	}

	public void setRefPoint (int x, int y) {
		// Positive when the new y is below the current reference point, negative when above, zero
		// for a purely horizontal move.
		int direction = y - getRefPoint ().y;
		// oldDirection starts at 1 and changes only on a sign flip, so the first upward move
		// notifies the parent, and a zero difference never does.
		if (direction*oldDirection < 0) {
			((TInsulatorElement) parent).directionChanged();
			oldDirection = direction;
		}
		super.setRefPoint (x, y);
	}

	protected void Show (Graphics gc) {
		int dx = 11;
		int dy = 23;
		TInsulatorElement insulat = (TInsulatorElement) parent;

		if (insulat.isModelView() && SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
			gc.drawImage (modelImage, -modelImage.getWidth (null)/2, -modelImage.getHeight (null)/2, null);
		} else {
			gc.drawImage (image, -image.getWidth (null)/2, -image.getHeight (null)/2, null);
		}
		if (insulat.isModelView() && SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
			// The right bar runs down x = 11 from y = -23 to 23 and thickens leftwards (side 3);
			// the left bar runs up x = -11 and thickens rightwards (side 2), so both grow toward
			// the centre.
			showSegment (gc, dx, -dy, dx, 46 - dy, 3, insulat.rightCharge);
			showSegment (gc, -dx, 46 - dy, -dx, -dy, 2, insulat.leftCharge);
		}
	}

	protected void showSegment (Graphics gc, int x1, int y1, int x2, int y2, int side, double charge) {
		gc.setColor (Color.black);

		if (charge == 0) return;

		if (charge > 0) {
			gc.setColor (Color.red);
		} else if (charge < 0) {
			gc.setColor (Color.blue);
		}
		// Draws |charge|/30 + 2 one-pixel lines, each shifted by one more pixel; for a charge of
		// 65 that is 65/30 = 2, so i runs 0 to 3 and gives 4 lines.
		for (int i = 0; i <= (Math.abs ((int) charge)/30 + 1); i++) {
			if (side == 2) {
				gc.drawLine (x1 + i, y1, x2 + i, y2);
			} else if (side == 3) {
				gc.drawLine (x1 - i, y1, x2 - i, y2);
			}
		}
	}
}
