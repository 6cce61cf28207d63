/*
 * Draws the pail around its reference point and hit-tests it, treating the hollow as empty. The
 * hollow is the same rectangle that TPailElement.getMicroViewer ignores. In run mode with the
 * model view enabled, the model image is used, and six wall segments are drawn, coloured and
 * thickened by the inner, outer and side charges read from the parent TPailElement.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.library.ChargeToWidthConverter;

public class TPailSight extends TENMSightBase {

    /**
     * image is drawn normally; modelImage replaces it only in run mode with the model view on.
     */
    Image image, modelImage;


    public TPailSight( TElementBase _parent ) {

        super( _parent );
    image = ((TGraphObjectBase)this).SimInfo.getImage("sPail.gif");
    modelImage = ((TGraphObjectBase)this).SimInfo.getImage("sPailm.gif");
    }

    public boolean Contains(Point point) {
    	Rectangle rect = getRoughRect();
    	Rectangle rectIn = new Rectangle(-51,-103,104,122);
    	// A point inside the hollow rectangle does not hit the pail, even though it lies within
    	// the rough rectangle.
    	return rect.contains(point)&&!rectIn.contains(point);
    }

    public Point getCorrectRefPoint( int x, int y ) {

        // x is kept and y is fixed at 220, so a dropped pail always rests at that height.
        return new Point( x, 220 );
    }

    protected Rectangle getRoughRect() {

        // A 146 × 212 box centred on the reference point, matching the dx = 73 and dy = 106 used
        // in Show.
        return new Rectangle( -73, -106, 146, 212 );
    }

    public Vector getShape() {
    	Vector rects = new Vector();
    	// The left and right walls are each 20 wide and 120 tall from y -106; the base spans the
    	// full width from y 24 to 106.
    	rects.addElement(new Rectangle(-73,-106,20,120));
    	rects.addElement(new Rectangle(53,-106,20,120));
    	rects.addElement(new Rectangle(-73,24,146,82));
    	return rects;
    }

    protected void Show( Graphics gc ) {

	int dx=73;
	int dy=106;
        TPailElement pail = (TPailElement)(super.parent);
        if ((pail.isModelView())&&(SimInfo.simulator.getCurrentMode()==SimInfoCLASS.modeRun)) {
        	gc.drawImage(modelImage, -modelImage.getWidth(null) / 2, -modelImage.getHeight(null) / 2, null);
        } else {
    		gc.drawImage( image, -image.getWidth(null) / 2, -image.getHeight(null) / 2, null );
        }
    	double outerCharge = pail.outerCharge;
    	double innerCharge = pail.innerCharge;
        // The clamp to ±100 applies to the bottom and inner wall segments; the outer side walls
        // use the unclamped pail values plus or minus xChargeDiff.
        if (outerCharge>100.) outerCharge = 100.;
        else if (outerCharge<-100) outerCharge = -100.;
        if (innerCharge>100.) innerCharge = 100.;
        else if (innerCharge<-100) innerCharge = -100.;

        if ((pail.isModelView())&&(SimInfo.simulator.getCurrentMode()==SimInfoCLASS.modeRun)) {
        	showSegment(gc,20-dx,145-dy-20,dx-20,145-dy-20,0,innerCharge);
        	showSegment(gc,-dx,145-dy,dx,145-dy,1,outerCharge);
        	showSegment(gc,dx,-dy,dx,140-dy,3,pail.outerCharge + pail.xChargeDiff);
        	showSegment(gc,-dx,140-dy,-dx,-dy,2,pail.outerCharge - pail.xChargeDiff);
        	showSegment(gc,-dx+20,-dy,-dx+20,128-dy,3,innerCharge);
        	showSegment(gc,dx-20,-dy,dx-20,128-dy,2,innerCharge);
      	}

    }
    protected void showSegment(Graphics gc,int x1,int y1,int x2,int y2,int side,double charge) {
    	gc.setColor(Color.black);
    	// A charge within ±0.5 draws nothing; otherwise positive charges are red and negative ones
    	// blue.
    	if (Math.abs(charge)<=0.5d) return;
    	if (charge>0.) gc.setColor(Color.red);
    	else if (charge<0.) gc.setColor(Color.blue);
    	// side: 2 and 3 thicken horizontally, 0 and 1 vertically
    	for (int i=0;i<=ChargeToWidthConverter.getWidth(charge)*2;i++) {
    		if (side==2) gc.drawLine(x1+i,y1,x2+i,y2);
    		else if (side==3) gc.drawLine(x1-i,y1,x2-i,y2);
    		if (side==0) gc.drawLine(x1,y1+i,x2,y2+i);
    		else if (side==1) gc.drawLine(x1,y1-i,x2,y2-i);
    	}
    	
    }
}
