/*
 * Shows a light meter as a fixed-size image with its intensity written underneath, and keeps the
 * element's position in step with its own. The bounds come only from the image, so the minimum,
 * maximum and rough rects are the same and the sight cannot be resized. Moves pass the position
 * down to the element, which recalculates once on first placement and again after each drag ends.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

public class TLightMeterSight extends TResizableSight {

	/**
	 * Cleared by the first setRefPoint, so the initial placement triggers one recalc and later
	 * moves wait for rfEndMoving.
	 */
	private boolean isUnderConstruction = true;
	public Image image = SimInfo.getImage("lmeter.gif");

	public TLightMeterSight(TElementBase _parent) {
		super(_parent);
	}

	/**
	 * Points on the edges count as inside.
	 */
	public boolean Contains(Point pt) {
		Rectangle rect = getRoughRect();
		if (pt.x >= rect.x && pt.x <= rect.x+rect.width)
			if (pt.y >= rect.y && pt.y <= rect.y+rect.height)
				return true;
			else
				return false;
		else
			return false;
	}

	protected Rectangle getMaxSightRect() {
		return getRoughRect();
	}

	protected Rectangle getMinSightRect() {
		return getRoughRect();
	}

	protected Rectangle getRoughRect() {
		if (image != null) {
			// Uses integer halves, so a 31-pixel-wide image gives a rect from -15 to 15, 30 wide;
			// without an image the rect is empty.
			int xx = image.getWidth(null)/2;
			int yy = image.getHeight(null)/2;
			return new Rectangle (-xx, -yy, 2*xx, 2*yy);
		}
		else
			return new Rectangle (0,0,0,0);
	}

	public void Initialize() {
		super.Initialize();
		if (!parent.isDefault()) {
			putOnScreen();
		}
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (parent.isDefault()) return;

		Point p = getRefPoint();
		setRefPoint(p.x, p.y);
		setRedrawFlagForAll();
	}

	public void rfEndMoving() {
		super.rfEndMoving();
		((TLNCElementBase)parent).recalc();
	}

	public void setRefPoint(int x, int y) {
		super.setRefPoint(x, y);
		// the measuring point sits above the sight's centre
		((TLNCElementBase)parent).setRefPoint(x, y - 19);
		if (isUnderConstruction) {
			((TLNCElementBase)parent).recalc();
			isUnderConstruction = false;
		}
	}

	protected void Show(Graphics gc) {
		gc.drawImage(image, -(image.getWidth(null)/2), -(image.getHeight(null)/2), null);
		gc.setFont(new Font("Arial", 0, 9));
		double d = ((TLightMeterElement)parent).getFieldValue();
		// Intensity is truncated and shown in tenths, so 123.9 is drawn as 12.3; NaN shows the N/A
		// resource instead.
		if (!Double.isNaN(d)) {
			int value = (int)d;
			gc.setColor(Color.green);
			gc.drawString(""+(value/10.0), -18, 12);
		}
		else {
			gc.setColor(Color.green);
			gc.drawString(((Resources) SimInfo).getResource("N/A"), -18, 12);
		}
	}
}
