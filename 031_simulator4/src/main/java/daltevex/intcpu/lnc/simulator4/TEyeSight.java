/*
 * Picture sight for the eye: it draws a rotatable eye image with a sensor hotspot and forwards
 * moves and rotations to the owning TEyeElement. It opens the eye's render frame when the sensor
 * is pressed. The first reference-point set recalculates the element once.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TRotatablePictureSight;
import daltevex.intcpu.lnc.library.RenderFrameCreator;
import daltevex.intcpu.lnc.library.TPointOperationRegion;

public class TEyeSight extends TRotatablePictureSight {
	/**
	 * True until the first setRefPoint, which triggers the one-off recalculation.
	 */
	private boolean isUnderConstruction = true;
	public TEyeSight(TElementBase _parent) {
		super(_parent,"eye.gif");
	}

	protected void fillHotSpotsVector() {
		super.fillHotSpotsVector();
		TPointOperationRegion reg = new TPointOperationRegion(0,0);
		TSensorHotspot hotspot1 = new TSensorHotspot(true,reg, "sensor",this);
		hotspot1.setStatus(0);
		addHotSpot(hotspot1);
		hotspot1.setPicture("sensor.gif");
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
		Point ref = getRefPoint();
		setRefPoint(ref.x, ref.y);
		setRedrawFlagForAll();
	}

	protected void placeHotSpots() {
		super.placeHotSpots();
		setSensorRefPoint(-40, 40);
	}

	public void rfEndMoving() {
		super.rfEndMoving();
		((TLNCElementBase)parent).recalc();
	}

	public void rotate(double angle) {
		super.rotate(angle);
		if (parent.isDefault()) return;
		((TEyeElement)parent).setAngle(angle);
		setRedrawFlag(true);
	}

	public void sensorPressed() {
			((Component)(((RenderFrameCreator)parent).getRenderFrame())).setVisible(true);
	}

	public void setRefPoint(int x, int y) {
		super.setRefPoint(x,y);
		((TLNCElementBase)(parent)).setRefPoint(x,y);
		if (isUnderConstruction) {
			((TLNCElementBase)parent).recalc();
			isUnderConstruction = false;
		}
	}

	public void setSensorRefPoint(int height, int width) {
		((TPointOperationRegion)(getHotSpot(5).getOperationRegion())).setPoint(new Point(- 25, 25));
		((GEGraphObjectBase)(getHotSpot(5))).setRefPoint(- 25, 25);
		setRedrawFlagForAll();
	}

	protected void Show(Graphics gc) {
		// Re-places the sensor before every draw.
		setSensorRefPoint(- 25, 25);
		super.Show(gc);
	}

}
