/*
 * Draws a magnetic field meter the way the electric meter sight does, as a centred image with a
 * green reading. It reads from TMagneticFieldMeterElement and prints the NA resource text when the
 * element reports no value. Rectangles and hit testing come from the image's half sizes, and the
 * first setRefPoint forwards the position to the element.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class TMagneticFieldMeterSight extends TResizableSight{
	public Image image;
	/**
	 * True only until the first setRefPoint.
	 */
	private boolean isUnderConstruction=true;
	//-------------------------------------------------------------------
	public TMagneticFieldMeterSight(TElementBase _parent){
		super(_parent);
		image=SimInfo.getImage("m_meter.gif");
		setGlobalLevel(100);
	}
	//-------------------------------------------------------------------
	public boolean Contains(Point pp){
		if(image!=null){
			int xx=image.getWidth(null)/2;
			int yy=image.getHeight(null)/2;
			if(pp.x<-xx || pp.x>xx) return false;
			if(pp.y<-yy || pp.y>yy) return false;
		}
		return true;
	}
	//-------------------------------------------------------------------
	protected Rectangle getMaxSightRect(){
		return getRoughRect();
	}
	//-------------------------------------------------------------------
	protected Rectangle getMinSightRect(){
		return getRoughRect();
	}
	//-------------------------------------------------------------------
	protected Rectangle getRoughRect(){
		if(image!=null){
			int xx=image.getWidth(null)/2;
			int yy=image.getHeight(null)/2;
			return new Rectangle(-xx,-yy,xx*2,yy*2);
		}
		else return new Rectangle(0,0,0,0);
	}
	//-------------------------------------------------------------------
	public void Initialize(){
		super.Initialize();
		if(!((TSightBase)this).parent.isDefault()){
			putOnScreen();
		}
	}
	//-------------------------------------------------------------------
	public void setRefPoint(int xp,int yp){
		super.setRefPoint(xp,yp);
		// The element shifts this centre point up by half the sight height before storing it as
		// the sensor point.
		if(isUnderConstruction){
			isUnderConstruction=false;
			((TMagneticFieldMeterElement)((TSightBase)this).parent).setRefPoint(xp, yp);
			((TMagneticFieldMeterElement)((TSightBase)this).parent).recalc();
		}
	}
	//-------------------------------------------------------------------
	protected void Show(Graphics gc){
		gc.drawImage(image,-image.getWidth(null)/2,-image.getHeight(null)/2,null);
		
		gc.setFont(new Font("Arial",Font.PLAIN,11));
		double d=((TMagneticFieldMeterElement)((TSightBase)this).parent).getFieldValue();
		// The NaN test must come first. Casting NaN to int gives 0, so without it a covered sensor
		// would print 0.0.
		if(Double.isNaN(d)){
			gc.setColor(Color.green);	
			gc.drawString(((Resources)SimInfo).getResource("NA"),-20,12);
		}
		else{
			// A reading of 0.0025 becomes 250 and prints as 2.5. The cast truncates toward zero,
			// so -0.0123456 prints as -12.34.
			int value=(int)(d*100000);
			gc.setColor(Color.green);	
			gc.drawString(""+ ( (double)value )/100  ,-20,12);
		}
	}
	//-------------------------------------------------------------------
}
