/*
 * Vertical axis scale that converts between data values and pixel y and draws ticks, labels, an
 * optional grid and an arrow. Pixel y grows as the value falls. Ticks run from Min pixels below
 * refPoint to Max pixels above it, one every stepPxls pixels. update rebuilds the tick list from
 * zeroValue and step, or first derives them from minValue and maxValue. Show measures the real
 * font height on its first call and calls update again so label offsets use it.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.Utilites;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class YScale extends TScale {
	public double getParentCoordInDouble(double value) {
	      // For example, with zeroValue 0, step 0.5, stepPxls 20 and refPoint.y 100, value 1 maps
	      // to (0 − 1)/0.5·20 + 100 = 60.
	      return (zeroValue -value )/step  * stepPxls + getRefPoint().y;   
	    }
	
    public int getParentCoord(double value){            
        return (int)Math.round((zeroValue - value)/step  * stepPxls) + getRefPoint().y;
    }
    public double getNativeCoord(double value){
        // This is the inverse of getParentCoord, so 60 maps back to 1 with the same settings.
        return zeroValue - (value - getRefPoint().y)/(double)stepPxls * step;
    }
    public double getNativeCoord(int value){
           return zeroValue - (value - getRefPoint().y)/(double)stepPxls * step;
       }
    public int getBlockCoord() {
        return getRefPoint().y - 2 * stepPxls;}
	/**
	 * These hold the value range set by update, one step beyond the lowest and the highest tick.
	 */
	private double min_tmp,max_tmp;
	public Rectangle getRoughRect(){
		if (showGrid){
			int left = (gridIntrinsic)? -gridMin:-ortaScale.Min;
			left=(left>-40&&textInvertion)?-40:left;
			int width = (gridIntrinsic)? gridMin+gridMax:ortaScale.Min+ortaScale.Max;
			width=(width<50)?50:width;
			// The height spans Min + Max plus 12 px for the arrow. The width is at least 50, and
			// with textInvertion left is pulled out to at least −40 to make room for labels.
			return new Rectangle(left,-Max-12,width,Max+Min+12);
		}
		else
			return new Rectangle((textInvertion)?-40:-3-bigDashSize-1,-Max-12,45,Min+Max+12);
	}
	private int fontHeight=10;
	/**
	 * Besides the superclass state, this restores isMetricsSet, so a restored scale can skip
	 * remeasuring on its next Show.
	 */
	public void Internalzie(SaveRestoreManager srm){
			super.Internalize(srm);
			isMetricsSet = srm.getBoolean("isMetricsSet",isMetricsSet);
			setRedrawFlag(true);
	}
	public YScale(SimInfoCLASS SimInfo) {
	super(SimInfo);
	// fontHeight is already 10 here, because field initialisers run before the constructor body.
	this.labelFont=new Font("sserif", Font.PLAIN, fontHeight);
	this.label = SimInfo.getResource("Y");
		
	}
	public YScale(Point rfPoint, SimInfoCLASS SimInfo){
	super(rfPoint,SimInfo);
	this.labelFont=new Font("sserif", Font.PLAIN, fontHeight);
	this.label = SimInfo.getResource("Y");
	}

	public YScale(Point rfPoint, SimInfoCLASS SimInfo,int Min,int Max,int stepPxls,double step, double zeroLabel) {
	super(rfPoint,SimInfo,Min,Max,stepPxls,step,zeroLabel);
	this.labelFont=new Font("msserif", Font.PLAIN, fontHeight);
	this.label = SimInfo.getResource("Y");
	}
	
	public boolean Contains(Point p){
	Rectangle r = getRoughRect();
	// Unlike Rectangle.contains, this test includes the right and bottom edges.
	if(p.x >= r.x && p.x <= r.x + r.width){
		if(p.y >= r.y && p.y <= r.y + r.height)
			return true;
		else
			return false;
	}else
		return false;
	}
	public void Externalize(SaveRestoreManager srm) {
	super.Externalize(srm);
	srm.saveField("isMetricsSet", this.isMetricsSet);
	}
	public boolean isInRange(double x){
		if (x>=min_tmp&&x<=max_tmp) return true;
		return false;
	}
	
	public void Show(Graphics g){
	g.setFont(labelFont);
	// On the first Show, metrics and fontHeight come from g, and update rebuilds the ticks with
	// label offsets of fontHeight·3/10.
	if (!isMetricsSet){
	  metrics= g.getFontMetrics();
	  fontHeight=metrics.getHeight();
	  isMetricsSet=true;
	  update();
	}
	g.setColor(scaleColor);
	for (int i = 0; i < dashes.size(); i++){
		Dash dash=(Dash)dashes.elementAt(i);
		// No grid line is drawn at pos 0.
		if (showGrid&&dash.pos!=0){
		 	g.setColor(gridColor);
		 	if (gridIntrinsic)
		 		g.drawLine(-gridMin,dash.pos, gridMax,dash.pos);
		 	else
		 		g.drawLine(-ortaScale.Min,dash.pos,  ortaScale.Max,dash.pos);
		 	g.setColor(scaleColor);
		   
		  }
			g.drawLine(0, dash.pos, (textInvertion)?-dash.size:dash.size, dash.pos);
			g.drawString(dash.valstr,(textInvertion)? -metrics.stringWidth(dash.valstr)-bigDashSize-3 :bigDashSize+3, dash.pos+dash.valResPos);
	}       
	g.drawLine(0,Min,0,-Max);
	if (showArrow) g.fillPolygon(arrow_x,arrow_y,3);
	// The axis label goes at the top, on the side opposite the tick labels.
	g.drawString(label,(!textInvertion)? -metrics.stringWidth(label)-3-1:4,-Max+fontHeight*3/10 );
	}
	
	public void update(){
	dashes.removeAllElements();
	// HAND mode uses zeroValue and step as given; any other mode derives them from minValue and
	// maxValue, then reruns in HAND mode.
	if(mode == HAND) {
		int pos = 0;
	    double value = zeroValue - step;
	    int i = 1;
	    // In the ticks below the origin, only even steps get a big dash and a value label. For
	    // example, with Min 50 and stepPxls 20 there is a small unlabelled dash at 20 and a
	    // labelled big dash at 40.
	    for(pos = stepPxls; pos <= Min; pos += stepPxls){
	    	value = zeroValue - i*step;
	    	String dashLabel = (i % 2 == 0) ? ("" + Utilites.convert(value,precision)) : "";
	        int dashSize = (i % 2 == 0) ? bigDashSize : smallDashSize;
	        dashes.addElement(new daltevex.intcpu.graphtool.Dash(pos,value,dashLabel,fontHeight * 3/10,dashSize));
	        i++;
	    }
	    min_tmp = zeroValue - i*step;
	    i = 0;
	    value = zeroValue;
	    for(pos = 0; pos <= Max; pos += stepPxls){
	    	value = zeroValue +i*step;
	       	String dashLabel = (i % 2 == 0) ? ("" + Utilites.convert(value,precision)) : "";
	       	if(!showZero && pos == 0)
	       		dashLabel = "";
	       	int dashSize = (i % 2 == 0) ? bigDashSize : smallDashSize;
	       	dashes.addElement(new daltevex.intcpu.graphtool.Dash(-pos,value,dashLabel,fontHeight * 3/10,dashSize));
	       	i++;
	    }
	    max_tmp = zeroValue + i*step;
	}
	else {
	    // k is value per pixel, and zeroValue is the value Min pixels above the bottom. For
	    // example, minValue 0, maxValue 10, Min 20, Max 80 and stepPxls 20 give k 0.1, zeroValue
	    // 2, stepsCount 5 and step 2.
	    double k = (maxValue - minValue) / (Max + Min);
	    zeroValue = round(minValue + k * Min,precision);
	    double stepsCount = (double) (Min + Max) / (double)stepPxls;//to handle extra case, double , may be 3.4
	    step = round((maxValue-minValue) / stepsCount,precision);
	    mode = HAND;
	    // Rerunning in HAND mode builds the ticks. buildArrows and setRedrawFlag then run both in
	    // the nested call and here.
	    update();
	}
         buildArrows();
	 setRedrawFlag(true);
	}
	
	public void buildArrows() {
	      arrow_x[0] = -3;
	      arrow_x[1] = 0;
	      arrow_x[2] = 3;
	      arrow_y[0] = -Max;
	      // The arrowhead is 6 px wide at −Max, with its tip 12 px higher. getRoughRect reserves
	      // those 12 px.
	      arrow_y[1] = -Max-12;// Length is 12
	      arrow_y[2] = -Max;

	    }

}
