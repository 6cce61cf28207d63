/*
 * Draws a titled bar chart of five light components on a ruled scale: UV, blue, green, red and IR,
 * in that bar order. It also shows or hides the two outer, non-visible components. Each
 * constructor adds the bars and calls recalc before it creates the title, so that first recalc
 * skips title placement. Show(gc) paints the white background, grid, frame and scale labels, then
 * the title on top. getRoughRect widens the bar area to take in the title.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.bar.Bar;
import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class LightSpectrumBarSet  extends BarSet {
	
	/**
	 * Created at the end of each constructor; recalc checks it for null because the constructors
	 * call recalc before it exists.
	 */
	protected TextLabel title = null;
	/**
	 * Optional unit text appended only to the top scale label; it stays null in the second and
	 * third constructors.
	 */
	protected String endSymbol = null;
	
	/**
	 * Number of grid intervals, so the scale has splitting + 1 lines and labels, running from 0 up
	 * to splitting * getScale().
	 */
	protected int splitting = 5;  
	protected Font scaleFont = new Font("serif", Font.PLAIN, 9);
	/**
	 * Bar size passed to the bars by the second constructor; when set, Show(gc) takes the grid
	 * height from it instead of Simulator.barSize.
	 */
	protected Dimension ownBarSize = null;

	public int getScaleStartX(){
	    // A negative x ending 3 pixels left of the bars' origin, so labels as wide as the widest
	    // one sit just left of the chart.
	    return -(getScaleStringDimension().width + 3);
	}
	
	public int getDecorationStartX(){
	    return 0;
	}
	
	public int getDecorationEndX(){
	    return super.getRoughRect().width;
	}	
	
    /**
     * Width is measured on the largest label, splitting * scale, e.g. 5 * 2 gives "10" plus
     * endSymbol, so every smaller label fits; height is the font's point size, 9. A scale of 0 or
     * less yields 0x0.
     */
    protected Dimension getScaleStringDimension(){		
		double scale = getScale();
		Dimension valueTextSize = new Dimension(0,0);
		if (scale > 0){
            FontMetrics fm = ((Component)SimInfo.applet).getGraphics().getFontMetrics(scaleFont);		
	        if (endSymbol == null){
		        valueTextSize = new Dimension(fm.stringWidth("" + (int)( splitting * scale)),scaleFont.getSize());
		    } else {	    
		        valueTextSize = new Dimension(fm.stringWidth("" + (int)( splitting * scale) + endSymbol),scaleFont.getSize());
            }   
		}
		return valueTextSize;
    }	
    
    protected double getScale(){
        return 2;
    }      
    
	protected Rectangle getRoughRect(){ 
	    // Copied so that add does not change the rectangle returned by the base class.
	    Rectangle rect = new Rectangle(super.getRoughRect());
	    rect.add(title.HostDoGetRoughRect());
	    // Moving y up one and growing height by one extends the box one pixel upward while its
	    // bottom edge stays put.
	    rect.y--;
	    rect.height++;
	    return rect;
	}	
	
	public double getStep(){ 
        return 0.1;
    }  	
	
	public void recalc(){
	    super.recalc();
	    if (title != null){
	        Rectangle titleRect = title.getRoughRect();
	        Rectangle rect = super.getRoughRect();
	        // Centres the title over the bars and sets it 5 pixels above their top edge.
	        title.setRefPoint(rect.x + (rect.width - titleRect.width) / 2, rect.y - titleRect.height - 5);
	        setRedrawFlag(true);
	    }
	}
	
	/**
	 * Enables or disables each bar; every bar is cast to SpectrumComponentBar, which holds for the
	 * bars the constructors add.
	 */
	public void setReadOnly(boolean readOnly){
	    int size = getBarCount();
	    for (int i = 0 ; i < size ; i++){
	        ((SpectrumComponentBar)getBar(i)).setEnabled(!readOnly);
	    }
	    setRedrawFlagForAll();
	}	    
		
    public LightSpectrumBarSet(SimInfoCLASS simInfo,String _uniqueName,String titleName,boolean readOnly,String endSymbol){
		super(simInfo,_uniqueName);
		this.endSymbol = endSymbol;
		double step = getStep();  
		addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".UVComp",((Resources)SimInfo).getResource("UV_1"),new Color(100,0,100),step,readOnly));		
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".Blue",((Resources)SimInfo).getResource("Blue_1"),new Color(0,0,255),step,readOnly));
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".Green",((Resources)SimInfo).getResource("Green_1"),new Color(0,200,0),step,readOnly));
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".Red",((Resources)SimInfo).getResource("Red_1"),new Color(255,0,0),step,readOnly));  	
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".IR" ,((Resources)SimInfo).getResource("IR_1"),new Color(155,0,0),step,readOnly));	
        setMargin(1);
        recalc();
        title = new TextLabel(SimInfo);
        title.setFont(new Font("serif", Font.BOLD, 12));
        title.setText(titleName);
        title.setTransparent(true);
    }	
	
	public LightSpectrumBarSet(SimInfoCLASS simInfo,String _uniqueName,String titleName,boolean readOnly,Dimension barSize){
		super(simInfo,_uniqueName);
		this.ownBarSize = barSize;
		double step = getStep();  
		addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".UVComp",((Resources)SimInfo).getResource("UV_1"),new Color(100,0,100),step,readOnly,barSize));		
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".Blue",((Resources)SimInfo).getResource("Blue_1"),new Color(0,0,255),step,readOnly,barSize));
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".Green",((Resources)SimInfo).getResource("Green_1"),new Color(0,200,0),step,readOnly,barSize));
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".Red",((Resources)SimInfo).getResource("Red_1"),new Color(255,0,0),step,readOnly,barSize));  	
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".IR" ,((Resources)SimInfo).getResource("IR_1"),new Color(155,0,0),step,readOnly,barSize));	
        setMargin(1);
        recalc();
        title = new TextLabel(SimInfo);
        title.setFont(new Font("serif", Font.BOLD, 12));
        title.setText(titleName);
        title.setTransparent(true);
    }
	

	
	public LightSpectrumBarSet(SimInfoCLASS simInfo,String _uniqueName,String titleName,boolean readOnly){
		super(simInfo,_uniqueName);
		double step = getStep();  
		addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".UVComp","UV",new Color(100,0,100),step,readOnly));		
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".Blue",((Resources)SimInfo).getResource("Blue_1"),new Color(0,0,255),step,readOnly));
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".Green",((Resources)SimInfo).getResource("Green_1"),new Color(0,200,0),step,readOnly));
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".Red",((Resources)SimInfo).getResource("Red_1"),new Color(255,0,0),step,readOnly));  	
        addBar(new SpectrumComponentBar(SimInfo,_uniqueName + ".IR" ,((Resources)SimInfo).getResource("IR_1"),new Color(155,0,0),step,readOnly));	
        setMargin(1);
        recalc();
        title = new TextLabel(SimInfo);
        title.setFont(new Font("serif", Font.BOLD, 12));
        title.setText(titleName);
        title.setTransparent(true);
    }	

	public void Show(){
		super.Show();
		// The root element's flag decides, each time the set is shown, whether the UV and IR bars
		// appear.
		if (((RootElement)SimInfo.simulator.rootElement).showNonVisibleLight()){
			turnOnNonVisibleLight();
		}else{
			turnOffNonVisibleLight();
		}
	}
	
	public void Hide(){
		super.Hide();	
	}		
	
	public void Show(Graphics gc){
	    if (isHidden()) return;
		super.Show(gc);     
		
        Simulator simulator = (Simulator)SimInfo.simulator;
            
        int barHeight = Simulator.barSize.height;	                                                                                             
        double scale = getScale();   
        Rectangle rect = getRoughRect();          
        
        // The grid height comes from the set's own bar size when one was given.
        if (ownBarSize != null){
            barHeight = ownBarSize.height;
        }
        gc.setColor(Color.white);
        gc.fillRect(rect.x,rect.y,rect.width,rect.height);                   
                                                                                                                                                                   
        // With a bar height of 100 and splitting 5 the step is 20, so the loop draws lines at y =
        // -100, -80, -60, -40, -20 and 0, going up from the baseline.
        double splittingStep = (double)barHeight / (double)splitting;  
        gc.setColor(Color.lightGray);        
        for (int i = -splitting; i <= 0; i++){
            gc.drawLine(getDecorationStartX(),(int)( splittingStep * i + 0.5), getDecorationEndX(),(int)( splittingStep * i + 0.5));            
        }  
        gc.setColor(Color.black); 
        // Two-pixel black posts at both ends run from the top of the box down to y = 0, and a
        // two-pixel baseline straddles y = 0.
        gc.fillRect(getDecorationStartX(),rect.y,2,Math.abs(rect.y));
        gc.fillRect(getDecorationEndX() - 1,rect.y,2,Math.abs(rect.y));
        gc.fillRect(getDecorationStartX(),-1,getDecorationEndX() - getDecorationStartX(),2);               
                            
		if (scale > 0){
            gc.setFont(scaleFont);        
	        gc.setColor(Color.black);
            int width = getScaleStringDimension().width;
            int height = getScaleStringDimension().height;
            Rectangle lastScaleStringRect = new Rectangle(0,0,0,0);
            for (int i = -splitting; i <= 0; i++){       
                
                // This box is used only for the overlap test; its top sits about half a label
                // height above the grid line.
                Rectangle newScaleStringRect = new Rectangle(rect.x + getScaleStartX(),
                    (int)( splittingStep * i + 0.5) - height + height / 2,
                    width,
                    height);
                    
                // A label is skipped when its box overlaps the last drawn one. With bar height 20
                // the step is 4 and labels are 9 high, so the boxes for i = -5..-2 start at y =
                // -25, -21, -17, -13; only the labels at -5 and -2 are drawn. The initial empty
                // rectangle overlaps nothing.
                if (lastScaleStringRect.intersects(newScaleStringRect)){
                    continue;
                }
                
                // Values count up from 0 at the baseline, e.g. 10, 8, 6, 4, 2, 0 for scale 2, and
                // only the top one carries endSymbol.
                if (i == -splitting && endSymbol != null){
                    gc.drawString("" + (int)Math.abs(i * scale) + endSymbol ,getScaleStartX(),(int)( splittingStep * i + 0.5) + height / 2);
                }else{
	                gc.drawString("" + (int)Math.abs(i * scale),getScaleStartX(),(int)( splittingStep * i + 0.5) + height / 2);
                }
                
                lastScaleStringRect = newScaleStringRect;
            }  
        }  
        
        // The title is drawn last so it lies over the white background.
        title.HostDoShow(gc);
		
	}
	
	public void turnOffNonVisibleLight(){ 
	    Bar[] bars = getBars();
		// Bars 0 and 4 are UV and IR in constructor order; any other bar count leaves the bars
		// untouched.
		if (bars != null && bars.length == 5){
			// Hide is repeated until isHidden reports true, rather than called once.
			while (!bars[0].isHidden()){
		        bars[0].Hide(); 
		    }
			while (!bars[4].isHidden()){
		        bars[4].Hide(); 
		    }
		}
	    setRedrawFlagForAll();
	}
	
	public void turnOnNonVisibleLight(){
	    Bar[] bars = getBars();
        // A hidden set leaves its outer bars as they are, so they are not revealed while the set
        // is hidden.
        if (isHidden()) return;		
		if (bars != null && bars.length == 5){
			while (bars[0].isHidden()){
		        bars[0].Show(); 
		    }
			while (bars[4].isHidden()){
		        bars[4].Show(); 
		    }
		}
        setRedrawFlagForAll();
	}		
}
