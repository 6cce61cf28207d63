/*
 * Draws an electroscope element and answers its hit tests and bounds, using a fixed 68 by 154 body
 * rectangle whose top-left corner sits at -34,-77 from the reference point. In run mode with the
 * model view enabled, it swaps in a second image and overlays four coloured bars whose thickness
 * follows the charges held by the parent TScopeElement. The parent's child elements have their
 * sights merged into the hit test and the rough bounds. Moving the sight first asks the parent to
 * recheck its contact with another scope.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Random;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.library.ChargeToWidthConverter;

public class TScopeSight extends TENMSightBase{

    Image image=SimInfo.getImage("sScope.gif");
    Image modelImage=SimInfo.getImage("sScopeC.gif");

	public TScopeSight(TElementBase _parent){
		super(_parent);
	}
	protected void addMagenta(Graphics gc, Rectangle rect){
		double width=rect.width;
		double height=rect.height;
		Random random=new Random();
		gc.setColor(Color.magenta);
		// Scatters 250 magenta dots at random positions inside the rectangle; a new unseeded
		// Random gives a different pattern on each call.
		for (int i=0;i<250;i++){
			int x=(int)(random.nextDouble()*width);
			int y=(int)(random.nextDouble()*height);
			gc.drawRect(rect.x+x,rect.y+y,1,1);
		}
	}
	public boolean Contains(Point point){
		boolean res=new Rectangle(-34,-77,68,154).contains(point);
		Enumeration e=parent.childElements.elements();
		while (e.hasMoreElements()){
			// The result is tested before the next child is fetched, so the loop returns on the
			// first hit among the body and the children; with no children only the body rectangle
			// counts.
			if (res==true){
				return true;
			}
			TElementBase el=(TElementBase) e.nextElement();
			TSightBase sight=el.getSight(SimInfo.simulator.sightMode);
			res=((TGraphObjectBase)sight).HostDoContains(point);
		}
		return res;
	}
	public Point getCorrectRefPoint(int x,int y){
		// Keeps the given x but always returns y 180, placing the element on one fixed baseline.
		return new Point(x,180);
	}
	protected Rectangle getRoughRect(){
		Rectangle myRect=new Rectangle(-34,-77,68,154);
		for (int i=0;i<parent.childElements.size();i++){//daughters
			TElementBase el=parent.getChildElement(i);
			TSightBase sight=el.getSight(SimInfo.simulator.sightMode);
			Rectangle rect=((TGraphObjectBase)sight).HostDoGetRoughRect();
			// Each child rectangle is shifted by one pixel and shrunk by one before it is merged
			// into the union.
			myRect.add(new Rectangle(rect.x+1,rect.y+1,rect.width-1,rect.height-1));
		}
		return myRect;
	}
	public Rectangle getRoughRectForPendulum(){
		//returns rectangle for checking
		Rectangle myRect=new Rectangle(-34,-77,68,154);
		myRect.translate(getRefPoint().x,getRefPoint().y);
		return myRect;
	}
		
	
	public void setRefPoint(int x,int y){
		//moving may break the connection to another scope
		TScopeElement scope=(TScopeElement)parent;
		// The contact check runs before the new position is stored.
		scope.checkConnectionToScope();
		super.setRefPoint(x,y);
	}
	protected void Show(Graphics gc){
	//scale coords
    int dx=34;
    int dy=77;  
  	TScopeElement scope=(TScopeElement)parent;
    if ((scope.isModelView()==true) && (SimInfo.simulator.getCurrentMode()==SimInfoCLASS.modeRun)){
    	gc.drawImage(modelImage,-modelImage.getWidth(null)/2,-modelImage.getHeight(null)/2,null);
    }
    else{
    	gc.drawImage(image,-image.getWidth(null)/2,-image.getHeight(null)/2,null);
    }
    if ((scope.isModelView()==true) && (SimInfo.simulator.getCurrentMode()==SimInfoCLASS.modeRun)){
	//now show lines
    showSegment(gc,-dx+8,-dy,dx-8,-dy,0,scope.allCharge/2);
    showSegment(gc,dx,-dy,dx,103-dy,3,scope.rightCharge);
    showSegment(gc,dx-8,107-dy,-dx+8,107-dy,1,scope.allCharge/2);
    showSegment(gc,-dx,103-dy,-dx,-dy,2,scope.leftCharge);
    }
	}
	protected void showSegment(Graphics gc,int x1,int y1,int x2,int y2,int side,double charge){
	gc.setColor(Color.black);
	// A charge with magnitude up to 0.5 draws nothing, whatever its sign.
	if (Math.abs(charge)<=0.5d){
		return;
	}
	if (charge>0){
		gc.setColor(Color.red);
	}
	else if (charge<0){
		gc.setColor(Color.blue);
	}
	// Draws width(charge*2)*2+1 parallel lines, each one pixel further into the body: right for
	// the left lead, left for the right lead, down for the top and up for the bottom.
	for (int i=0;i<=ChargeToWidthConverter.getWidth(charge*2)*2;i++){
		if (side==2){//left
			gc.drawLine(x1+i,y1,x2+i,y2);
		}
		else if (side==3){
			gc.drawLine(x1-i,y1,x2-i,y2);
		}
		if (side==0){//up
			gc.drawLine(x1,y1+i,x2,y2+i);
		}
		else if (side==1){
			gc.drawLine(x1,y1-i,x2,y2-i);
		}
	}
	}
}
