/*
 * Draws a slider image centred on the sight's reference point. The reference point is pinned to
 * y=235 with x at least 130, and the image is labelled with a value derived from x. Min and max
 * sizes equal the image bounds, and the four hot spots are hidden, so the sight cannot be resized.
 */
package daltevex.intcpu.enm.simulator6;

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


public class TSliderSight extends TResizableSight{
    
    protected Image slider;
    public TSliderSight(TElementBase _parent){
        super(_parent);

        slider= SimInfo.getImage("slider.gif");
	((GEGraphObjectBase)this).setGlobalLevel(-100);
    }
    /**
     * Only the top third of the image area responds to the pointer.
     */
    public boolean Contains(Point point){
        Rectangle rect=getRoughRect();
	return new Rectangle(rect.x,rect.y,rect.width,rect.height/3) .contains(point);
    }

    protected Rectangle getMaxSightRect(){
        return this.getRoughRect();
    }

    protected Rectangle getMinSightRect(){
        return this.getRoughRect();
    }

    /**
     * Halves are rounded down, so an odd image width such as 25 yields a width of 24. A missing
     * image gives an empty rect.
     */
    protected Rectangle getRoughRect(){
           if (slider != null){
               int xx=slider.getWidth(null)/2;
               int yy=slider.getHeight(null)/2;
               return new Rectangle(-xx,-yy,2*xx,2*yy);
           }else
               return new Rectangle(0,0,0,0);
    }
    /**
     * Loops rather than calling super.Hide() once, so a single call leaves the sight hidden.
     */
    public void Hide(){
        while(!((TGraphObjectBase)this).isHidden())
            super.Hide();
    }
    public void Initialize(){
        super.Initialize();
        if(!parent.isDefault()){
            ((GEGraphObjectBase)this).putOnScreen();
            for(int i=0;i<4;i++)
                ((TGraphObjectBase)(getHotSpot(i))).Hide();
        }
    }
    public void setRefPoint(int x, int y){
        // Pins y and clamps x. For example (100,400) becomes (130,235).
        if(x<130)x=130;

        super.setRefPoint(x,235);
    }

    public void Show(){
        while(((TGraphObjectBase)this).isHidden())
            super.Show();
    }
    
    protected void Show(Graphics gc){
        if (slider != null){
            int xx=slider.getWidth(null)/2;
            int yy=slider.getHeight(null)/2;
	
            gc.drawImage(slider,-xx,-yy,null);
            
	    gc.setFont(new Font("Arial",Font.PLAIN,12));
	    // Computed as (x-300)/10.63*4, truncated toward zero, then divided by 10. For example,
	    // x=406 gives 39.89, truncated to 39 and shown as 3.9; x=130 shows -6.3.
	    int value =
            		(int)(
                      (getRefPoint().x- 300)/
                             10.63 *             
                      0.4*10);

            gc.setColor(Color.black);
	    gc.drawString(""+(double)value/10,-15,-43);
        }
    }
}
