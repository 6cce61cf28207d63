/*
 * Rotatable eye picture with an extra sensor hotspot. It keeps the parent TEyeElement in step with
 * the sight's position and rotation. setRefPoint passes every move to the parent and recalculates
 * only on the first call. rotate passes the angle to setAngle. The sensor is repositioned after
 * hotspots are placed and before every draw.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TRotatablePictureSight;
import daltevex.intcpu.lnc.library.RenderFrameCreator;
import daltevex.intcpu.lnc.library.TPointOperationRegion;

public class TEyeSight extends TRotatablePictureSight {
	private boolean isUnderConstruction = true;
/**
 * TEyeSight constructor comment.
 * @param _parent daltevex.intcpu.cs.TElementBase
 */
public TEyeSight(TElementBase _parent ) {
	super(_parent,
	     "eye.gif");
}
protected void fillHotSpotsVector() {

	super.fillHotSpotsVector();
	
	TPointOperationRegion reg = new TPointOperationRegion(0,0);	
	// The sensor hotspot is added after the base hotspots; setSensorRefPoint reaches it as hotspot
	// 5.
	TSensorHotspot hs = new TSensorHotspot( true, reg, "sensor",	this);
	hs.setStatus (0);
	addHotSpot( hs);
	hs.setPicture("sensor.gif");
}
/**
 * Создаем гео-объекты
 */
public void Initialize() {
	super.Initialize();
	// Default template elements are not put on screen.
	if (!parent.isDefault()) putOnScreen();
}
public void Internalize(SaveRestoreManager srm){
	super.Internalize (srm);

	if (parent.isDefault()) return;

	Point p = getRefPoint();
	// Setting the restored point again pushes it to the parent element and the overlay.
	setRefPoint(p.x,p.y);
	setRedrawFlagForAll();
}
/**
 * Расположить hotspot'ы
 * Переопределяется в подклассах
 */
protected void placeHotSpots() {
	
	super.placeHotSpots();
	setSensorRefPoint(-40,40);
}
public void rfEndMoving() {
	super.rfEndMoving();
	((TLNCElementBase)parent).recalc();
}
/**
 * TEyeSight rotate method comment.
 */
public void rotate(double angle) {
	
	super.rotate( angle);
	
	// A default template has no Eye model object to update.
	if (parent.isDefault()) return;
	
	((TEyeElement) parent).setAngle(angle);
	setRedrawFlag (true);
}
/**
 * Shows the render frame of the parent element when the sensor is pressed.
 */
public void sensorPressed() {
	
	((RenderFrameCreator)parent).getRenderFrame().setVisible(true);
	((TLNCElementBase)parent).thinker.addRenderFrame(((RenderFrameCreator)parent).getRenderFrame());
}
/**
 * TEyeSight setRefPoint method comment.
 */
public void setRefPoint(int x, int y) {
	
	super.setRefPoint(x, y);
	
	((TLNCElementBase)parent).setRefPoint(x, y);

	// Only the first call recalculates. Later moves recalculate in rfEndMoving.
	if (isUnderConstruction) {
		((TLNCElementBase)parent).recalc();
		isUnderConstruction = false;
	}
}
/**
 * The x and y arguments are not used; hotspot 5 is always placed at (-25, 25).
 */
public void setSensorRefPoint(int x, int y) {
	((TPointOperationRegion) getHotSpot(5).getOperationRegion()).setPoint(new Point(-25, 25) );
	((GEGraphObjectBase)getHotSpot(5)).setRefPoint(	-25,25);
	setRedrawFlagForAll();
}
/**
 * Переопределяем, так как иначе при построении сенсор становится в неправильное местое
 */
protected void Show(Graphics gc) {
	// The sensor is repositioned before each draw, so it stays at (-25, 25) after rotations.
	setSensorRefPoint(-25,25);
	
	super.Show(gc);
}
}
