package daltevex.intcpu.sod;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;


/**
 * Region outline that frames an image with a gray text label placed under its centre; the outline
 * grows to fit whichever is wider.
 */
public class LabeledRegionSight extends TResizableSight{
	
	public Dimension imageSize;                   //  size of the painted image
	protected TextLabel label;
	protected int width = 1;       
	protected int height = 1;   
	protected Point childRefPoint = new Point(0,0);  //  reference point of child view
	
	public boolean Contains(Point point) { 
	    return(getRoughRect().contains(point));
	}
	
	protected Rectangle getMaxSightRect(){
		return getRoughRect();
	}	
	
	protected Rectangle getMinSightRect(){
		return getRoughRect();
	}			
	
	/**
	 * Box centred on the image and padded by 4 on each side, e.g. a 40x30 image with a 60x14 label
	 * gives (-34,-19) sized 68x52.
	 */
	protected Rectangle getRoughRect(){
		return new Rectangle( -width /2 - 4,  -imageSize.height /2 - 4, width + 8, height + 8);
	}		
	    
	public LabeledRegionSight(TElementBase _parent,Dimension imageSize,String text){
		super(_parent);
        this.imageSize = imageSize;
        label = new TextLabel(SimInfo);
        label.setUniqueName(getUniqueName() + ".Label");
        label.setTextColor(Color.gray);
        // A default parent gets a label that is never attached or given text, so recalc then
        // measures an empty label.
        if (!parent.isDefault()){   //  only non-default elements put the label on screen
            label.gParent = this;
            addGChild(label);     
            label.putOnScreen();	 
            setText(text);    
	    }
	}
	
	public void Initialize(){
        super.Initialize();
        if (!parent.isDefault()){
            putOnScreen();
        }  
	}
	
	/**
	 * The label's left edge sits half its width left of centre and its top at the image's bottom
	 * edge, e.g. a 60 wide label over a 40x30 image goes to (-30,15).
	 */
	public void recalc(){    
	    int labelWidth    = label.getRoughRect().width;
        int labelHeight   = label.getRoughRect().height;
        label.setRefPoint(-labelWidth / 2 ,imageSize.height / 2);
	    width = imageSize.width > labelWidth ? imageSize.width : labelWidth;
	    height = imageSize.height + labelHeight ;       
	    childRefPoint.x = 0 ;
	    childRefPoint.y = 0 ;  
        label.setRedrawFlag(true);                         //  ...and redraw label
        setRedrawFlagForAll();
	}
	
	/**
	 * The layout is relative, so every move must rerun recalc to keep the label and the outline in
	 * step.
	 */
	public void setRefPoint(int newRefX, int newRefY) { 
	    super.setRefPoint(newRefX,newRefY);
	    recalc() ;                                       //  adjust layout to the new position
	}
	
	public void setText(String text){
	    label.setText(text);
	    recalc();
	}
	
	protected void Show(Graphics gc){  
		Rectangle rect = getRoughRect();
		gc.setColor(Color.lightGray);
        gc.drawRect(rect.x,rect.y,rect.width,rect.height);			
	}

}
