/*
 * Sight that draws a light meter as a centered image with its intensity reading beneath, and keeps
 * the owning element's reference point 19 pixels above its own. Its rectangle is the image size
 * centered on the reference point, and it serves both for hit testing and as the min and max
 * resize limits, so the meter cannot be resized. The first placement and the end of each move
 * trigger a recalc of the parent element.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

public class TLightMeterSight extends TResizableSight{

  /**
   * Cleared by the first setRefPoint call, so only that first placement recalculates from there;
   * later moves recalculate in rfEndMoving.
   */
  private boolean isUnderConstruction = true;
  public Image image;

public TLightMeterSight(TElementBase _parent){
  super(_parent);
  image = SimInfo.getImage("lmeter.gif");
}


public boolean Contains(Point point) {
	Rectangle rect = getRoughRect();
	if(point.x >= rect.x && point.x <= (rect.x + rect.width)){
	if(point.y >= rect.y && point.y <= (rect.y + rect.height))
            return(true);
        }
        return(false);
    }

protected Rectangle getMaxSightRect(){

     return(getRoughRect());
  }

protected Rectangle getMinSightRect(){

    return(getRoughRect());
  }

protected Rectangle getRoughRect() {
   if(image != null){
    // Half sizes use integer division, so a 41-pixel-wide image gives xx 20 and a rectangle 40
    // wide starting at -20.
    int xx = image.getWidth(null)/2;
    int yy = image.getHeight(null)/2;
    return(new Rectangle(-xx, -yy, xx * 2, yy * 2));
    }
    return(new Rectangle(0, 0, 0, 0));
    }

public void Initialize(){
    super.Initialize();
    if(!parent.isDefault()){
    	putOnScreen();
    }

    }

public void Internalize( SaveRestoreManager srm ){

	super.Internalize(srm);
	if(parent.isDefault()){
	    return;
        }
       	Point ref = getRefPoint();
        // Re-applying the restored point routes it through setRefPoint, so the parent element also
        // gets the offset position.
        setRefPoint(ref.x, ref.y);
        setRedrawFlagForAll();
    }



   public void rfEndMoving() {
    super.rfEndMoving();
    ((TLNCElementBase)parent).recalc();
  }


public void setRefPoint(int x, int y){
    super.setRefPoint(x, y);
    ((TLNCElementBase)parent).setRefPoint(x, y - 19);
    if(isUnderConstruction){
       ((TLNCElementBase)parent).recalc();
       isUnderConstruction = false;
    }
}

protected void Show(Graphics gc){



        gc.drawImage(image, -image.getWidth(null)/2, -image.getHeight(null)/2, null);
        gc.setFont(new Font("Arial", Font.PLAIN, 9));

        double v =  ((TLightMeterElement)parent).getFieldValue();
        // A NaN intensity shows the localized N/A text instead of a number.
        if(!Double.isNaN(v)){
           // The reading is truncated to an int and shown in tenths, so an intensity of 123.7
           // becomes 123 and is drawn as 12.3.
           int value = (int)(v);
           gc.setColor(Color.green);
           gc.drawString("" + (value/10.), -18, 12);
        }else{
           gc.setColor(Color.green);
           gc.drawString(SimInfo.getResource("N/A"), -18, 12);
        }
    }


}
