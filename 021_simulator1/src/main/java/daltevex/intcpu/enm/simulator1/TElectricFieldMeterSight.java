/*
 * Draws an electric field meter as its image centred on the sight's reference point, with the
 * parent TElectricFieldMeterElement's field value printed over it in green. Hit testing and the
 * rough, minimum and maximum rectangles all come from the image's half-width and half-height, so
 * they match where Show draws the image. The first setRefPoint call also hands the position to the
 * element and asks it to recalc.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class TElectricFieldMeterSight extends TResizableSight{
	public Image image;
	/**
	 * Starts true and is cleared by the first setRefPoint call; nothing sets it back.
	 */
	private boolean isUnderConstruction=true;
	//-------------------------------------------------------------------
	public TElectricFieldMeterSight(TElementBase _parent){
		super(_parent);
		image=SimInfo.getImage("e_meter.gif");
		setGlobalLevel(100);
	}
	//-------------------------------------------------------------------
	public boolean Contains(Point pp){
		// Points are relative to the image centre. For a 41 by 30 image the half sizes are 20 and
		// 15, so x from -20 to 20 and y from -15 to 15 count as inside. Without an image every
		// point counts as inside.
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
	public void Hide(){
		while(!isHidden()) super.Hide();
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
		// Only the first placement pushes the position to the element; later moves reach it
		// through the dragStopped and updateAfterLoading messages instead.
		if(isUnderConstruction){
			isUnderConstruction=false;
			((TElectricFieldMeterElement)((TSightBase)this).parent).setRefPoint(xp, yp);
			((TElectricFieldMeterElement)((TSightBase)this).parent).recalc();
		}
	}
	//-------------------------------------------------------------------
	public void Show(){
		// Calls the base Show as many times as it takes for isHidden to turn false, the same way
		// Hide loops the other way.
		while(isHidden()){
			super.Show();
		}
	}
	//-------------------------------------------------------------------
	protected void Show(Graphics gc){
		gc.drawImage(image,-image.getWidth(null)/2,-image.getHeight(null)/2,null);
		
		gc.setFont(new Font("Arial",Font.PLAIN,11));
		// Scales by 100000, truncates to int, then divides by 100 below. A field of 0.0123456
		// becomes 1234 and prints as 12.34, which is the field times 1000 cut to two decimals.
		int value=(int)(((TElectricFieldMeterElement)((TSightBase)this).parent).getFieldValue()*100000);
		gc.setColor(Color.green);	
		gc.drawString(""+ ( (double)value )/100  ,-20,12);
		
	}
	//-------------------------------------------------------------------
}
