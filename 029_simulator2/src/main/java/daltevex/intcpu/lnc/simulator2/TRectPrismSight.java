package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.math.DoubleVector;

//Class TRectPrismSight
//This is sight, which displays prism with rectangular base

public class TRectPrismSight extends TRotatableSight{

	private boolean isUnderConstruction=true;	// Is sight under construction - first drawing

	public Rectangle rect =new Rectangle(-50,-50,100,100);    //Rectangle in not turned state
	public PrismRect rotatedRect =new PrismRect(rect.x,rect.y,rect.width,rect.height); //Rectangle in turned state
	protected DoubleVector kOld=new DoubleVector(0,0);

	public TRectPrismSight(TElementBase _parent) {
		super(_parent);
	}
	public boolean Contains(Point point){
			return rotatedRect.contains(point);
	}
	public Point getCorrectRefPoint(int x, int y){
		return new Point(x,y);
	}

	protected Rectangle getMaxSightRect() {
		return new Rectangle(-150,-150, 300,300);
	}

	protected Rectangle getMinSightRect() {
		return new Rectangle(-20, -20, 40, 40);
	}

	protected Rectangle getRoughRect() {
		if (getAngle()==0)
			return new Rectangle(rect.x,rect.y, rect.width, rect.height);
		else
			return getRotatedRoughRect();
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (parent.isDefault()) return;

			Point ref = getRefPoint();         //Set Refpoint
			setRefPoint(ref.x, ref.y);

			((TRectPrismElement) parent).setAngle(getAngle());  // Refresh element angle
			setWidthAndHeight( ((TRectPrismElement) parent).getWidth(),
					((TRectPrismElement) parent).getHeight());  //Calculate rect to draw

			setRedrawFlagForAll();
	}

	public boolean moveHotSpot(int index, Point mp){

		// Capture hotspot 1 before super.moveHotSpot moves it, so old and new positions can be
		// compared as a ratio.
		kOld.x=((TGraphObjectBase) getHotSpot(1)).getRefPoint().x;
		kOld.y=((TGraphObjectBase) getHotSpot(1)).getRefPoint().y;
		super.moveHotSpot(index, mp);
		TRectPrismElement p=(TRectPrismElement) parent; //Parent alias
		// Only hotspots 0 to 3 resize; any other index just moves and requests a redraw.
		if (index < 4){ // Resize enabled
			Point h = ((TGraphObjectBase) getHotSpot(1)).getRefPoint();    //If corner hotspot is moved

			DoubleVector k =
				new DoubleVector(h.x,h.y);

			int w = p.getWidth(), h1 = p.getHeight();  //Old width and height

				//Vector calculations ant its turn for calculating new prop
			k.rotate(-getAngle());
			kOld.rotate(-getAngle());
			// A zero old coordinate would divide by zero, so the ratio falls back to 1 and that
			// size stays unchanged.
			double dwp= kOld.x != 0 ? k.x/kOld.x : 1;   //Proportion shift refpoint/hotspot
			double dhp= kOld.y != 0 ? k.y/kOld.y : 1;

			// Example: width 100 with the hotspot dragged from x=50 to x=75 gives dwp 1.5 and a
			// new width of 150; results are clamped to 20..150.
			int hsx =(int)(w*dwp);          //Protection from sizes larger than 150 and smaller than 20
			int hsy =(int)(h1*dhp);          //Protection from sizes larger than 150 and smaller than 20
			hsx = hsx<20 ? 20: hsx > 150 ? 150 : hsx;
			hsy = hsy<20 ? 20: hsy > 150 ? 150 : hsy;

			// Sight and parent element get the same clamped size so the drawing and the model stay
			// in step.
			setWidthAndHeight( hsx,hsy);
			p.setWidthAndHeight( hsx,hsy);

		}
		setRedrawFlag(true);
		return true;
	}
	public void rfEndMoving() {
		super.rfEndMoving();
		((TLNCElementBase) parent).rfPropertiesChanged();   //Comleted with parent element changes
	}

	public void rotate(double angle) {
		super.rotate(angle);
		if (parent.isDefault()) return;
		rotatedRect.rotate(angle);   // Rotate base rect

		((TRectPrismElement) parent).setAngle(angle);

		setRedrawFlagForAll();
	}
	public void setRefPoint(int x, int y){
		Point correct=getCorrectRefPoint(x,y);     //Correct refpoint
		super.setRefPoint(correct.x,correct.y);

		((TLNCElementBase) parent).setRefPoint(correct.x,correct.y);

		// Only the first setRefPoint triggers a parent recalc; later calls only move the point.
		if (isUnderConstruction){
			((TLNCElementBase)parent).recalc();   // First drawing - recalc for restoring
			isUnderConstruction=false;
		}
	}
	//Calculate rect to draw
	public void setWidthAndHeight(int width, int height){
		// The rect is centred on the reference point; odd sizes lose a pixel to integer division,
		// e.g. width 41 gives x = -20.
		rect= new Rectangle(-width/2,-height/2,width,height);   //Not rotated
		// Rebuilt from the unrotated rect and then turned, so repeated resizes do not stack
		// rotations.
		rotatedRect =new PrismRect(rect.x,rect.y,rect.width,rect.height);
		baseRoughRect = new Rectangle(-width/2,-height/2,width,height); //Bounding rect on screen
		rotatedRect.rotate(getAngle());      //Rotate base rect

		// Hotspots are placed from the new rect, so this has to run after rect is replaced.
		placeHotSpots();      //Hotspots replace
		setRedrawFlagForAll();
	}
	protected void Show(Graphics gc) {
			rotatedRect.fill(gc, ((TRectPrismElement)parent).getColor());
			rotatedRect.draw(gc, Color.black);
	}
}
