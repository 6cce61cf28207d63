/*
 * Draws and drives the simulator's coordinate system: a bordered area filling the applet above a
 * 150-pixel strip, x and y scales linked to each other and sharing a reference point, four hot
 * spots, a draggable gravity-level line and a corner image. Dragging hot spot 0 moves the origin
 * and passes the shift to every TFMElementBase sibling, while hot spots 1 to 3 rescale the axes
 * through the scales' dashes. CSCenter is static, so all instances share one origin and each
 * constructor resets it. Initialize creates zeroLevel, so it must run before
 * dragGravityLevelToGlobal. Internalize restores CSCenter before placing hot spots from it.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.graphtool.TScale;
import daltevex.intcpu.graphtool.XScale;
import daltevex.intcpu.graphtool.YScale;

public class TFMRootSight extends TSightBase implements GravityLevelHolder{
			/**
			 * Last pointer position seen by the sizer drags; moveHotSpot measures each drag step
			 * from it, and resetLastPos resyncs it to HSSizer.
			 */
			private int LastXpos;
			private int LastYpos;
	public THotSpot HSCentrer;
	public TCSHotSpot HSSizer;
	public TCSHotSpot XSizer;
	public TCSHotSpot YSizer;
public static Point CSCenter;
public XScale xscale;
public YScale yscale;
public GravityLevel zeroLevel;

Image grImage;
public TFMRootSight(TElementBase _parent) {
	super(_parent);
	Rectangle rect = globalGetRoughRect();
	Point rfPoint = new Point(rect.width/2,rect.height/2);
	CSCenter = new Point(rect.width/2,rect.height/2);
	// Both scales hang from the area's centre; for an 800-pixel-wide area the two extents passed
	// are 380 and 370.
	xscale = new XScale(rfPoint,SimInfo,rect.width/2-20,rect.width/2-30,25,25,0);
	yscale = new YScale(rfPoint,SimInfo,rect.height/2-20,rect.height/2-30,25,25,0);
	xscale.setSrmName("_a_xscale");
	yscale.setSrmName("_a_yscale");
	xscale.showZero(false);
	yscale.showZero(false);
	xscale.setOrtaScale(yscale);
	yscale.setOrtaScale(xscale);
	xscale.showGrid(true);
	yscale.showGrid(true);
	xscale.setLabel("x");
	yscale.setLabel("y");
	xscale.setPrecision(1);
	yscale.setPrecision(1);
	xscale.setMinStepValue(0.5);
	yscale.setMinStepValue(0.5);
	xscale.setGlobalLevel(-22);
	yscale.setGlobalLevel(-21);
	// The grid colour is light gray brightened by 40 per channel, so 192 becomes 232 for each of
	// red, green and blue.
	int r = 40+Color.lightGray.getRed();
	int g = 40+Color.lightGray.getGreen();
	int b = 40+Color.lightGray.getBlue();

	xscale.setGridColor(new Color(r,g,b));
	yscale.setGridColor(new Color(r,g,b));
	xscale.update();
	yscale.update();
	xscale.putOnScreen();
	yscale.putOnScreen();
	// Seeds the drag baseline with the scales' block coordinates, which is where placeHotSpots
	// puts HSSizer.
	LastXpos = xscale.getBlockCoord();
	LastYpos = yscale.getBlockCoord();
	}
public boolean Contains(Point point) {
	if(isHidden()) return false;
	Rectangle rect = getRoughRect();
	// Edges count as inside, so a point with x equal to rect.x+rect.width passes.
	if((point.x < rect.x) || (point.x > (rect.x+rect.width)))return false;
	if((point.y < rect.y) || (point.y > (rect.y+rect.height)))return false;
	return true;
}

public void dragGravityLevelToGlobal(int x, int y){

	Point gp = new Point(x,y);
	// Converts the screen point into this sight's coordinates before it is used.
	globalPrepare(gp);
	zeroLevel.setRefPoint(0,gp.y);
	// The level's value comes from the y scale and is clamped to -1000..1000. When it is clamped,
	// the line is moved back to the pixel row of the clamped value, so the line and the stored
	// value agree.
	double grY = yscale.getNativeCoord(gp.y);
	if(grY>1000) {
		grY = 1000;
		zeroLevel.setRefPoint(0,yscale.getParentCoord(grY));
	}
	if(grY < -1000){
		grY = -1000;
		zeroLevel.setRefPoint(0,yscale.getParentCoord(grY));
	}
	((TFMRootElement)parent).grLevel.setValue(grY);
	// The line spans the full area width, recomputed on every drag.
	zeroLevel.setWidth(getRoughRect().width);
	zeroLevel.setRedrawFlag(true);
}

public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
	// These keys must match the ones read back in Internalize.
	srm.saveField(".CSCenter.x",CSCenter.x);
	srm.saveField(".CSCenter.y",CSCenter.y);

	srm.saveField(".LastXpos",LastXpos);
	srm.saveField(".LastYpos",LastYpos);
	xscale.Externalize(srm);
	yscale.Externalize(srm);
}

protected void fillHotSpotsVector() {
	// Each operation region spans -10000 to 10000 on both axes, so the hot spots can be dragged
	// anywhere. They are added in the order that moveHotSpot handles as 0 centre, 1 both axes, 2 x
	// only and 3 y only.
	TRectOperationRegion HSCentrerOpRegion = new TRectOperationRegion(-10000,-10000,20000,20000);
	HSCentrer = new THotSpot(false,HSCentrerOpRegion,".HSCentrer");
	addHotSpot(HSCentrer);
	
	TRectOperationRegion HSSizerOpRegion = new TRectOperationRegion(-10000,-10000,20000,20000);
	HSSizer = new TCSHotSpot(false,HSSizerOpRegion,".HSSizer");
	addHotSpot(HSSizer);
	

	TRectOperationRegion XSizerOpRegion = new TRectOperationRegion(-10000,-10000,20000,20000);
	XSizer = new TCSHotSpot(false,XSizerOpRegion,".XSizer");
	addHotSpot(XSizer);
	
	TRectOperationRegion YSizerOpRegion = new TRectOperationRegion(-10000,-10000,20000,20000);
	YSizer = new TCSHotSpot(false,YSizerOpRegion,".YSizer");
	addHotSpot(YSizer);
}
public Point getCSCenter() {
	// Works on a copy, so globalRestore does not alter the shared static CSCenter.
	Point center = new Point(CSCenter.x,CSCenter.y);
	globalRestore(center);
	return center;
}
protected Rectangle getRoughRect() {
	// The area is the applet size less a 150-pixel strip at the bottom: an 800x600 applet gives
	// (0,0,800,450), or (1,1,799,449) on Mac OS X.
	Dimension d = ((Component)SimInfo.applet).getSize();
	if(SimInfoCLASS.getOSType()==SimInfoCLASS.MACOS_X) return new Rectangle(1,1,d.width-1,d.height-150-1);	
	return new Rectangle(0,0,d.width,d.height-150);
}
public double getZeroLevel() {
	return ((TFMRootElement)parent).grLevel.getValue();
}
public void Initialize(){
	// The gravity line starts at point (0,0) and spans the area width.
	zeroLevel = new GravityLevel(SimInfo,new Point(0,0), getRoughRect().width);
	super.Initialize();
	grImage = SimInfo.getImage("space.gif");
	((TScale)xscale).Initialize();
	((TScale)yscale).Initialize();
	zeroLevel.gParent = this;
	addGChild(zeroLevel);
	// For a non-default parent, the sight goes on screen and the gravity line is taken off the
	// screen if it is showing.
	if(!parent.isDefault()) {
		((GEGraphObjectBase)this).putOnScreen();
		if(!zeroLevel.isHidden())zeroLevel.removeFromScreen();
	}
	setRedrawFlag(true);
}
public void Internalize(SaveRestoreManager srm)  {
	super.Internalize(srm);
	// Each stored value falls back to the current one when its key is absent; the centre is
	// applied only after both coordinates are read.
	int x = srm.getInteger(".CSCenter.x",CSCenter.x);
	int y = srm.getInteger(".CSCenter.y",CSCenter.y);
	LastXpos = srm.getInteger(".LastXpos",LastXpos);
	LastYpos = srm.getInteger(".LastYpos",LastYpos);
	CSCenter.x = x; CSCenter.y = y;
	xscale.Internalize(srm);
	yscale.Internalize(srm);
	// Hot spots are placed after CSCenter and both scales are restored, since placeHotSpots reads
	// all three.
	placeHotSpots();
	((TFMRootElement)parent).resetCSVisibility();
	setRedrawFlagForAll();
}
public boolean moveHotSpot(int index, Point point){
	if(!super.moveHotSpot(index,point)) return false;
	// The graph engine is paused during the change, except on Mac, and restarted at the end; a
	// move refused by super returns before the pause.
	if(!TFMSimulator.isMac) SimInfo.graphEngine.Stop();
	if(index == 1) {
		// Index 1 moves both axis ends. Each step is capped at 5 pixels per axis, while LastXpos
		// and LastYpos still take the full pointer position, so any excess is dropped: a jump from
		// 300 to 312 changes the dashes by 5. The y shift is negated because screen y grows
		// downward.
		int shiftx = point.x - LastXpos;
		int shifty = point.y - LastYpos;
		LastXpos = point.x;
		LastYpos = point.y;
		if(shiftx > 5) shiftx = 5;
		if(shiftx < -5) shiftx = -5;
		if(shifty > 5) shifty = 5;
		if(shifty < -5) shifty = -5;
		xscale.updateDashes(shiftx);
		yscale.updateDashes(-shifty);
		placeHotSpots();
		HSSizer.setRedrawFlag(true);
		XSizer.setRedrawFlag(true);
		YSizer.setRedrawFlag(true);
	}
	if(index == 2) {
		int shiftx = point.x - LastXpos;
		LastXpos = point.x;
		xscale.updateDashes(shiftx);
		placeHotSpots();
		HSSizer.setRedrawFlag(true);
		XSizer.setRedrawFlag(true);
		YSizer.setRedrawFlag(true);		
	}
	if(index == 3){
		int shifty = point.y - LastYpos;
		LastYpos = point.y;
		yscale.updateDashes(-shifty);
		placeHotSpots();
		HSSizer.setRedrawFlag(true);
		XSizer.setRedrawFlag(true);
		YSizer.setRedrawFlag(true);
	}
	if(index == 0) {
		Point shift = new Point(0,0);
		// Clamps the new origin to the axes' current span: getMin reaches left of and below the
		// reference point, and getMax reaches right of and above it.
		if(point.y < yscale.getRefPoint().y - ((TScale)yscale).getMax()) point.y = yscale.getRefPoint().y - ((TScale)yscale).getMax();
		if(point.y > yscale.getRefPoint().y + ((TScale)yscale).getMin()) point.y = yscale.getRefPoint().y + ((TScale)yscale).getMin();
		if(point.x < xscale.getRefPoint().x - ((TScale)xscale).getMin()) point.x = xscale.getRefPoint().x - ((TScale)xscale).getMin();
		if(point.x > xscale.getRefPoint().x + ((TScale)xscale).getMax()) point.x = xscale.getRefPoint().x + ((TScale)xscale).getMax();
		// Each scale is resized by the shift so that its far ends stay put: moving the origin 10
		// pixels right adds 10 to the x min and takes 10 from the x max.
		shift.x = point.x - CSCenter.x;
		shift.y = point.y - CSCenter.y;
		xscale.setRefPoint(point);
		yscale.setRefPoint(point);
		((TScale)xscale).setSize(((TScale)xscale).getMin()+shift.x,((TScale)xscale).getMax()-shift.x);
		((TScale)yscale).setSize(((TScale)yscale).getMin()-shift.y,((TScale)yscale).getMax()+shift.y);
		xscale.update();
		yscale.update();
		CSCenter.x = point.x;
		CSCenter.y = point.y;

		placeHotSpots();
		HSCentrer.setRedrawFlag(true);
		HSSizer.setRedrawFlag(true);
		XSizer.setRedrawFlag(true);
		YSizer.setRedrawFlag(true);
		// Every TFMElementBase sibling under the parent receives the shift through onCSMoving.
		int count = parent.childElements.size();
		for(int i=0;i<count;i++) {
			TElementBase el = (TElementBase)parent.childElements.elementAt(i);
			if(el instanceof TFMElementBase)
				((TFMElementBase)el).onCSMoving(shift);
		}
	}
	if(!TFMSimulator.isMac) SimInfo.graphEngine.Start();
	return true;
}

public void placeHotSpots() {
	HSCentrer.setRefPoint(CSCenter.x,CSCenter.y);
	// HSSizer sits at both scales' block coordinates, XSizer at the x block coordinate on the
	// origin row, and YSizer at the y block coordinate on the origin column.
	HSSizer.setRefPoint(xscale.getBlockCoord(),yscale.getBlockCoord());
	XSizer.setRefPoint(xscale.getBlockCoord(),CSCenter.y);
	YSizer.setRefPoint(CSCenter.x,yscale.getBlockCoord());

	((TFMRootElement)parent).resetCSVisibility();
	setRedrawFlagForAll();	
}
public void removeFromScreen() {
	super.removeFromScreen();
	((TScale)xscale).removeFromScreen();
	((TScale)yscale).removeFromScreen();
}
public void resetLastPos() {
	// Resyncs the drag baseline to HSSizer, so the next sizer drag measures its shift from there.
	LastXpos = HSSizer.getRefPoint().x;
	LastYpos = HSSizer.getRefPoint().y;
}
public void setImage(Image image) {
	grImage = image;
	setRedrawFlag(true);
}
protected void Show(Graphics gc) {
	Rectangle rect = getRoughRect();
	gc.setColor(Color.black);
	// The border is drawn one pixel smaller so its right and bottom edges fall inside the area.
	gc.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
	if(grImage!=null) {
		// The image is drawn with its top-left corner 49 pixels in from the bottom-right of the
		// area.
		gc.drawImage(grImage, rect.x+rect.width-49, rect.y+rect.height-49, SimInfo.applet);
	}
}
}
