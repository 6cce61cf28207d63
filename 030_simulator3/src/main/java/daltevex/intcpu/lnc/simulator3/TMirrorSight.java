/*
 * Draws the mirror, tests clicks against its outline and turns hot spot drags into height and
 * width changes on its TMirrorElement. rect holds the outline relative to the reference point.
 * Height comes from hot spot 2, and width comes from the element with a 6-pixel margin on each
 * side. Hot spots 4 and 5 are width handles that stay symmetric about the center and are hidden in
 * plane mode. After each change the sight sends the size to the element, reads the width back,
 * places the handles again and flags everything for redraw.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.lnc.library.TLineOperationRegion;

public class TMirrorSight extends TLNCSightBase{

	/**
	 * Each height change sets y to -height/2, so the outline stays vertically centered on the
	 * reference point.
	 */
	Rectangle rect=new Rectangle(-5,-10,10,20);

	public TMirrorSight(TElementBase _parent) {
		super(_parent);
	}
	/**
	 * Shrinks the outline to the 10-pixel plane strip. Only the base placement runs, which skips
	 * handle placement and the width sync in the override.
	 */
	public void activatePlaneMode(){
		getHotSpot(4).Hide();
		getHotSpot(5).Hide();
		getHotSpot(4).removeFromScreen();
		getHotSpot(5).removeFromScreen();

		rect.x=-5;
		rect.width=10;
		super.placeHotSpots();
		setRedrawFlagForAll();
	}
	/**
	 * In curved mode the hit area is the same polygon and black strip that Show paints: the
	 * element's shape points plus three closing points.
	 */
	public boolean Contains(Point point){
		int height=getRoughRect().height;

		if(planeModeActivated()) return getRoughRect().contains(point);

		Point[] shape=((TMirrorElement)parent).getShape();
		int[] x=new int[shape.length+3];
		int[] y=new int[shape.length+3];
		Point refPoint=new Point(0,0);
		Rectangle blackRect=new Rectangle(2,-height/2,4,height);
		int i;
		for(i=0;i<shape.length;i++){
			x[i]=shape[i].x-refPoint.x;
			y[i]=shape[i].y-refPoint.y;
		}
		int dx=2;
		// A positive focus closes the outline at x=2. Otherwise it closes 2 pixels beyond the
		// first shape point, and the black strip shifts by that point's x.
		if(((TMirrorElement)parent).getFocus()>0){
			x[i]=dx; y[i]=height/2;
			x[i+1]=dx; y[i+1]=-height/2;
			x[i+2]=shape[0].x; y[i+2]=shape[0].y;
		}
		else{
			x[i]=shape[0].x+dx; y[i]=height/2;
			x[i+1]=shape[0].x+dx; y[i+1]=-height/2;
			x[i+2]=shape[0].x; y[i+2]=shape[0].y;
			blackRect.translate(shape[0].x,0);
		}
		return blackRect.contains(point) || new Polygon(x,y,x.length).contains(point);
	}
	public void disactivatePlaneMode(){
		getHotSpot(4).Show();
		getHotSpot(5).Show();
		getHotSpot(4).putOnScreen();
		getHotSpot(5).putOnScreen();

		// For mirror width 20, rect.x is -26 and rect.width is 52, so placeHotSpots puts the
		// handles at -20 and 20.
		rect.x=-((TMirrorElement)parent).getWidth()-6;
		rect.width=((TMirrorElement)parent).getWidth()*2+12;
		placeHotSpots();
		setRedrawFlagForAll();
	}
	protected void fillHotSpotsVector() {
		super.fillHotSpotsVector();

		int maxWidth=100;
		int minWidth=5;

		// hot spots 4 and 5: left and right handles that set the mirror width
		TLineOperationRegion lor=new TLineOperationRegion(-maxWidth,0,-minWidth,0);
		THotSpot leftHotSpot=new THotSpot(true,lor,"hotsoptLeft");
		leftHotSpot.setStatus(0);
		addHotSpot(leftHotSpot);

		lor=new TLineOperationRegion(minWidth,0,maxWidth,0);
		THotSpot rightHotSpot=new THotSpot(true,lor,"hotsoptRight");
		rightHotSpot.setStatus(0);
		addHotSpot(rightHotSpot);

	}
	protected Rectangle getMaxSightRect() {
		return new Rectangle(rect.x,-100,rect.width,200);
	}
	protected Rectangle getMinSightRect() {
		return new Rectangle(rect.x,-50,rect.width,100);
	}
	protected Rectangle getRoughRect() {
		return new Rectangle(rect.x,rect.y,rect.width,rect.height);
	}
	/**
	 * After restore, height is rebuilt from the saved position of hot spot 2, and the mode sets
	 * the width.
	 */
	public void Internalize(SaveRestoreManager srm){
		super.Internalize(srm);

		if(parent.isDefault())
			return;

		Point ref=getRefPoint();
		setRefPoint(ref.x,ref.y);

		Point p=getHotSpot(2).getRefPoint();
		// Twice the distance of hot spot 2 from the axis gives the height, so y=-40 gives 80.
		int height=Math.abs(p.y)*2;
		((ElementResizable)parent).setHeight(height);
		rect.y=-height/2;
		rect.height=height;

		if(!planeModeActivated()){
			rect.x=-((TMirrorElement)parent).getWidth()-6;
			rect.width=((TMirrorElement)parent).getWidth()*2+12;
		}else{
			rect.x=-5;
			rect.width=10;
		}

		placeHotSpots();
		setRedrawFlagForAll();

	}
	/**
	 * Dragging one width handle moves the other to the opposite side. The element may clamp the
	 * focus, so rect is rebuilt from the width it reports, not from the drag.
	 */
	public boolean moveHotSpot(int index, Point mp){
		if(!super.moveHotSpot(index,mp)) return false;

		int width=0;
		if(index==4){
			width=Math.abs(getHotSpot(4).getRefPoint().x);
			getHotSpot(5).setRefPoint(width,0);
			((TMirrorElement)parent).setWidth(width);
			rect.x=-((TMirrorElement)parent).getWidth()-6;
			rect.width=((TMirrorElement)parent).getWidth()*2+12;
			super.placeHotSpots();
		}else if(index==5){
			width=Math.abs(getHotSpot(5).getRefPoint().x);
			getHotSpot(4).setRefPoint(-width,0);
			((TMirrorElement)parent).setWidth(width);
			rect.x=-((TMirrorElement)parent).getWidth()-6;
			rect.width=((TMirrorElement)parent).getWidth()*2+12;
			super.placeHotSpots();
		}
		// For indexes below 4, only the y of hot spot 2 is read to get the height.
		if(index<4){
			Point p=getHotSpot(2).getRefPoint();
			int height=Math.abs(p.y)*2;
			((ElementResizable)parent).setHeight(height);
			rect.y=-height/2;
			rect.height=height;
			if(!planeModeActivated()){
				synchronizeHotSpotsOperationRegions();
				rect.x=-((TMirrorElement)parent).getWidth()-6;
				rect.width=((TMirrorElement)parent).getWidth()*2+12;
				placeHotSpots();
			}
		}


		super.placeHotSpots();
		setRedrawFlagForAll();

		return true;
	}
	protected void placeHotSpots(){
		super.placeHotSpots();
		((GEGraphObjectBase)getHotSpot(4)).setRefPoint(-rect.width/2+6,0);
		((GEGraphObjectBase)getHotSpot(5)).setRefPoint(rect.width/2-6,0);

		Point p=getHotSpot(2).getRefPoint();
		int height=Math.abs(p.y)*2;
		try{
			((ElementResizable)parent).setHeight(height);
			rect.y=-height/2;
			rect.height=height;
			if(!planeModeActivated()){
				synchronizeHotSpotsOperationRegions();
				rect.x=-((TMirrorElement)parent).getWidth()-6;
				rect.width=((TMirrorElement)parent).getWidth()*2+12;
			}
		}catch(Exception e){}
	}
	public boolean planeModeActivated(){
		return ((TMirrorElement)parent).planeModeActivated();
	}
	public void setHeight(int height){
		rect.y=-height/2;
		rect.height=height;
		placeHotSpots();
		setRedrawFlagForAll();
	}
	public void setWidth(){
		rect.x=-((TMirrorElement)parent).getWidth()-6;
		rect.width=((TMirrorElement)parent).getWidth()*2+12;
		placeHotSpots();
		setRedrawFlagForAll();
	}
	protected void Show(Graphics gc){
            int height=getRoughRect().height;

		if(planeModeActivated()){
			gc.setColor(new Color(200,230,255));
			// Plane mode draws a light 5-pixel strip with a blue border left of the reference line
			// and a black 5-pixel strip right of it.
			gc.fillRect(-5,-height/2,5,height);
			gc.setColor(Color.blue);
			gc.drawRect(-5,-height/2,5,height-1);
			gc.setColor(Color.black);
			gc.fillRect(0,-height/2,5,height);
		}else{

			Point[] shape=((TMirrorElement)parent).getShape();
			int[] x=new int[shape.length+3];
			int[] y=new int[shape.length+3];
			Point refPoint=new Point(0,0);
			Rectangle blackRect=new Rectangle(2,-height/2,4,height);
			int i;
			for(i=0;i<shape.length;i++){
				x[i]=shape[i].x-refPoint.x;
				y[i]=shape[i].y-refPoint.y;

			}


			int dx=2;
			if(((TMirrorElement)parent).getFocus()>0){
				x[i]=dx; y[i]=height/2;
				x[i+1]=dx; y[i+1]=-height/2;
				x[i+2]=shape[0].x; y[i+2]=shape[0].y;
			}
			else{
				x[i]=shape[0].x+dx; y[i]=height/2;
				x[i+1]=shape[0].x+dx; y[i+1]=-height/2;
				x[i+2]=shape[0].x; y[i+2]=shape[0].y;
				blackRect.translate(shape[0].x,0);
			}


			gc.setColor(new Color(200,230,255));
			gc.fillPolygon(x,y,x.length);
			gc.setColor(Color.black);
			gc.drawPolygon(x,y,x.length);

			gc.setColor(Color.black);
			gc.fillRect(blackRect.x,blackRect.y,blackRect.width,blackRect.height);

		}

	}
	/**
	 * Limits the handles' drag lines to the mirror's own width range, adding the 6-pixel margin to
	 * the maximum.
	 */
	public void synchronizeHotSpotsOperationRegions(){
		int maxWidth=((TMirrorElement)parent).getMaxWidth()+6;
		int minWidth=((TMirrorElement)parent).getMinWidth();
		((TLineOperationRegion)getHotSpot(4).getOperationRegion()).setLine(-maxWidth,0,-minWidth,0);
		((TLineOperationRegion)getHotSpot(5).getOperationRegion()).setLine(minWidth,0,maxWidth,0);
	}
}
