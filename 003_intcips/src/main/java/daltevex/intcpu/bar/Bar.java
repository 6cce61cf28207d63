/*
 * Draws a vertical bar whose height shows a fraction of barSize.height, with an optional frame,
 * shade, 3D look, division lines and a TextLabel title, as a graphic object saved and restored by
 * field name. The setters that change layout call recalc, which rebuilds frameRect, barRect, the
 * title position and roughRect in coordinates where y=0 is the bar's base and upward is negative
 * y. Show paints only those precomputed rectangles and Contains tests roughRect, so a field
 * changed without recalc shows up at the next recalc. The value lies in 0..1, or -1..1 when
 * signed; a non-limited bar keeps any excess above 1 in extraValue.
 */
package daltevex.intcpu.bar;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
*Bar is Bar, which displays number of some value.
*/
public class Bar extends GEGraphObjectBase{
//AVALIABLE PROPERTIES
protected Color color=Color.black;
protected int alignment;//LEFT,RIGHT,CENTER
protected boolean effect3DEnabled=false;
protected boolean shadeVisible=false;
/**
 * value is the drawn fraction; extraValue is the part above 1.0 kept by a non-limited bar, so
 * getValue can return more than 1.
 */
protected double value=0.0,extraValue=0.0;
protected int titlePosition=1;//TOP,BOTTOM
protected boolean frameVisible=false;
protected Color frameColor=Color.black;
protected int frameSplitting=1;
protected java.awt.Dimension barSize;
protected boolean signed=false;
protected boolean floatTitle=false;
protected double step=0.0;
protected int labelOptimization=0;//0-as is,1-by maximum word
protected TextLabel label=null;
//CONSTANTS
public final static int LEFT=0,RIGHT=1,CENTER=2,TOP=0,BOTTOM=1,AS_IS=0,BY_MAXIMUM_WORD=1;

    //INTERNAL USEFUL RECTANGLES
    protected Rectangle frameRect=null;
    //INTERNAL OBJECTS
    private java.awt.Dimension margin=new java.awt.Dimension(3,3);
	/**
	 * Added to the title height, and half of it goes between title and frame; it stays 0 as
	 * nothing in this class assigns it.
	 */
	private int textMargin=0;
	/**
	 * Both are rebuilt by every recalc and are null only before the first one.
	 */
	private java.awt.Rectangle roughRect=null,barRect=null;
	/**
	 * Lets setValue take values above 1.0; recalc then reserves 3 more pixels on top for the "+"
	 * mark.
	 */
	protected boolean nonLimited=false;

    public Bar(SimInfoCLASS SimInfo,String uniqueName) {
        this.SimInfo=SimInfo;
        setUniqueName(uniqueName);
        // The label must exist before setBarSize, because that runs recalc, which reads the
        // label's rough rect.
        label=new TextLabel(SimInfo);
        label.setTransparent(true);
        setBarSize(new Dimension(20,50));
        recalc();
    }
    //PUBLIC METHODS
	public boolean Contains(Point point) {
		   // Hit test uses the whole laid-out area, title and 3-pixel margin included, not only
		   // the filled bar.
		   return getRoughRect().contains(point);
	}
    public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		// Colors are stored as separate red, green and blue integers, which Internalize puts back
		// together.
		srm.saveField("title",label.getText());
		srm.saveField("titleColorRed",label.getTextColor().getRed());
		srm.saveField("titleColorGreen",label.getTextColor().getGreen());
		srm.saveField("titleColorBlue",label.getTextColor().getBlue());
		srm.saveField("colorRed",color.getRed());
		srm.saveField("colorGreen",color.getGreen());
		srm.saveField("colorBlue",color.getBlue());
		srm.saveField("fontName",label.getFont().getName());
		srm.saveField("fontType",label.getFont().getStyle());
		srm.saveField("fontSize",label.getFont().getSize());
		srm.saveField("alignment",alignment);
		srm.saveField("effect3DEnabled",effect3DEnabled);
    	srm.saveField("shadeVisible",shadeVisible);
		srm.saveField("value",value);
		srm.saveField("titlePosition",titlePosition);
		srm.saveField("frameVisible",frameVisible);
		srm.saveField("frameSplitting",frameSplitting);
		srm.saveField("barSizeWidth",barSize.width);
		srm.saveField("barSizeHeight",barSize.height);
		srm.saveField("signed",signed);
		srm.saveField("floatTitle",floatTitle);
		srm.saveField("step",step);
    }
   //GETTERS
    public int getAlignment() {
        return this.alignment;
    }
    public Color getBarColor() {
		  return this.color;
    }
	public java.awt.Rectangle getBarRect() {
		return barRect;
	}
    public java.awt.Dimension getBarSize() {
        return this.barSize;
    }
	public Font getFont() {
		return label.getFont();
	}
    public Color getFrameColor() {
		  return this.frameColor;
    }
	public java.awt.Rectangle getFrameRect() {
		return this.frameRect;
    }
    public int getFrameSplitting() {
		  return this.frameSplitting;
    }
    public int getLabelOptimization() {
        return this.labelOptimization;
    }
    protected java.awt.Rectangle getRoughRect() {
    	return this.roughRect;
    }
    public double getStep() {
    	return this.step;
    }
    public String getTitle() {
        return label.getText();
    }
    public Color getTitleColor() {
		  return label.getTextColor();
    }
	public int getTitlePosition() {
	    return this.titlePosition;
	}
    public double getValue() {
  	  return this.value+extraValue;
      }    
    //PUBLIC METHODS
    public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
    	// Each field falls back to a default when absent; recalc at the end rebuilds all
    	// rectangles from the restored values.
    	label.setText(srm.getString("title",""));
    	label.setTextColor(new Color(srm.getInteger("titleColorRed",0),srm.getInteger("titleColorGreen",0),srm.getInteger("titleColorBlue",0)));
    	color=new Color(srm.getInteger("colorRed",0),srm.getInteger("colorGreen",0),srm.getInteger("colorBlue",0));
		label.setFont(new Font(srm.getString("fontName","serif"),srm.getInteger("fontType",Font.PLAIN),srm.getInteger("fontSize",10)));
    	alignment=srm.getInteger("alignment",Bar.CENTER);
    	effect3DEnabled=srm.getBoolean("effect3DEnabled",false);
    	shadeVisible=srm.getBoolean("shadeVisible",false);
    	value=srm.getDouble("value",0.0);
    	titlePosition=srm.getInteger("titlePosition",Bar.TOP);
    	frameVisible=srm.getBoolean("frameVisible",false);
    	frameSplitting=srm.getInteger("frameSplitting",1);
    	barSize=new Dimension(srm.getInteger("barSizeWidth",1),srm.getInteger("barSizeHeight",1));
    	signed=srm.getBoolean("signed",false);
    	floatTitle=srm.getBoolean("floatTitle",false);
    	step=srm.getDouble("step",0.0);
    	recalc();
    }
    public boolean is3DEffectEnabled() {
    	return this.effect3DEnabled;
    }
    public boolean isFloatTitle() {
    	return this.floatTitle;
    }
    public boolean isFrameVisible() {
	  return this.frameVisible;
    }
    public boolean isNonLimited() {
    	return this.nonLimited;
    }
    public boolean isShadeVisible() {
    	return this.shadeVisible;
    }
    public boolean isSigned() {
    	return this.signed;
    }
    //INTERNAL CALCULATIONS
	protected void recalc() {
		// With BY_MAXIMUM_WORD the label is sized to its longest word but never narrower than the
		// bar.
		switch(this.getLabelOptimization()) {
			case Bar.BY_MAXIMUM_WORD:
				label.optimizeSizeByMaximumWord();
				if(label.getRoughRect().width<this.getBarSize().width) label.setWidth(this.getBarSize().width);
				break;
			case Bar.AS_IS:
				break;
		}
		// Height in pixels, rounded: value 0.5 on a bar 50 high gives (int)(25+0.5) = 25.
		int valueHeight=(int) (Math.abs(value*barSize.height)+0.5);
        int valueSign=(getValue()>=0.0)?1:-1;
		int labelWidth=label.getRoughRect().width;
		int labelHeight=label.getRoughRect().height+textMargin;
		int labelX=0,labelY=0;
        frameRect=new java.awt.Rectangle(0,0,barSize.width,barSize.height);
		barRect=new java.awt.Rectangle(0,0,barSize.width,valueHeight);
		// Signed: the frame doubles to span from -barSize.height to +barSize.height, and a
		// negative value fills downward from 0; for 20x50 and -0.5, frame is (0,-50,20,100) and
		// bar is (0,0,20,25).
		if(isSigned()) {
			frameRect.height*=2;
			frameRect.y=-barSize.height;
			if(valueSign>0) barRect.y=-valueHeight;
			else barRect.y=0;
		}
		else {
			frameRect.y=-barSize.height;
			barRect.y=-valueHeight;
		}
		//
		// Horizontal allign
		//
        switch(getAlignment()) {
			case Bar.LEFT:
				  break;
			case Bar.RIGHT:
				// When the title is wider than the bar, the bar and frame move instead of the
				// label: title 40 wide, bar 20 wide gives bar x = 20; otherwise the label moves so
				// its right edge meets the bar's.
				if(labelWidth>barRect.width) {
					barRect.x=labelX+labelWidth-barRect.width;
					frameRect.x=barRect.x;
				}
				else labelX=barRect.x+barRect.width-labelWidth;
				break;
			case Bar.CENTER:
				if(labelWidth>barRect.width) {
					barRect.x=labelX+(labelWidth-barRect.width)/2;
					frameRect.x=barRect.x;
				}
				else labelX=barRect.x+(barRect.width-labelWidth)/2;
				break;
        }
        if(isShadeVisible()) {
			// Widens the frame by the 4-pixel offset at which Show draws the shade, so the shade
			// falls inside frameRect and roughRect.
			frameRect.width+=4;
			frameRect.height+=4;
        }
		if(isFloatTitle()) {
			// A float title rides on the end of the bar, above it for a positive value and below
			// it for a negative one.
			if(valueSign>0) labelY=barRect.y-labelHeight-(textMargin/2);
			else labelY=barRect.y+barRect.height+(textMargin/2);
		}
		else {
			if(getTitlePosition()==Bar.TOP) labelY=frameRect.y-labelHeight-(textMargin/2);
			else labelY=frameRect.y+frameRect.height+(textMargin/2);
		}
		label.setRefPoint(labelX,labelY);
		Rectangle titleRect=new java.awt.Rectangle(labelX,labelY,labelWidth,labelHeight);
		// Starts as a 1x1 rect at the origin, so the base point is always part of the rough rect.
		roughRect=new java.awt.Rectangle(0,0,1,1);
		if(!isFloatTitle()) {
			roughRect.add(barRect);
			roughRect.add(frameRect);
			roughRect.add(titleRect);
		}
		else {
			// A float title can move anywhere along the frame, so the space it may take at the
			// ends is reserved: both above and below for a signed bar, only above otherwise.
			if(isSigned()) {
				roughRect.add(barRect);
				roughRect.add(frameRect);
				Rectangle r=new Rectangle(titleRect);
				r.y=frameRect.y-labelHeight-(textMargin/2);
				roughRect.add(r);
				r.y=frameRect.y+frameRect.height+(textMargin/2);
				roughRect.add(r);
			}
			else {
				roughRect.add(barRect);
				roughRect.add(frameRect);
				Rectangle r=new Rectangle(titleRect);
				r.y=frameRect.y-labelHeight-(textMargin/2);
				roughRect.add(r);
			}
		}
        // Adds a 3-pixel margin on every side: the rect moves by -3,-3 and grows by 6 in each
        // direction.
        roughRect.translate(-margin.width,-margin.height);
		roughRect.width+=2*margin.width;
		roughRect.height+=2*margin.height;
       if(isNonLimited()) {
		   roughRect.y-=3;
		   roughRect.height+=3;
	   }
        // A bar inside a BarSet makes the set lay itself out again after each change of this bar.
        if(gParent!=null&&gParent instanceof BarSet) ((BarSet)(gParent)).recalc();
        setRedrawFlag(true);
	}
    //SETTERS
    public void set3DEffectEnabled(boolean newValue) {
    	this.effect3DEnabled=newValue;
    	recalc();
    }
    public void setAligment(int newValue) throws IllegalArgumentException {
    	if(newValue!=Bar.LEFT&&newValue!=Bar.RIGHT&&newValue!=Bar.CENTER) throw new IllegalArgumentException();
    	alignment=newValue;
    	recalc();
    }
    public void setBarColor(Color newValue) {
        this.color=newValue;
    	recalc();
    }
    public void setBarSize(java.awt.Dimension newValue) {
        this.barSize=newValue;
    	recalc();
    }
    public void setFloatTitle(boolean newValue) {
    	this.floatTitle=newValue;
    	recalc();
    }
    public void setFont(Font newValue) {
        label.setFont(newValue);
    	recalc();
    }
    public void setFrameColor(Color newValue) {
        // Only a field change: Show reads it directly, so no recalc is needed.
        this.frameColor=newValue;
    }
    public void setFrameSplitting(int newValue) throws IllegalArgumentException {
        if(newValue>0) {
        	this.frameSplitting=newValue;
       		recalc();
        }
        else throw new IllegalArgumentException();
    }
    public void setFrameVisible(boolean newValue) {
        this.frameVisible=newValue;
    	recalc();
    }
    public void setLabelOptimization(int newValue) {
        labelOptimization=newValue;
    	recalc();
    }
    public void setNonLimited(boolean newNonLimited) {
    	this.nonLimited=newNonLimited;
    }
    public void setRoundedValue(double newValue) throws IllegalArgumentException {
    	// Rounds the magnitude to the nearest multiple of step, clamps it to 1.0 and restores the
    	// sign: step 0.1 and -0.34 give (int)(3.4+0.5) = 3, so -0.3; step 0.0 sets the value
    	// unrounded.
    	if(!(newValue<=1.0&&(newValue>=0.0||isSigned()&&newValue>=-1.0))) throw new IllegalArgumentException();
    	if(step==0.0){
    		this.setValue(newValue);
    		return;
    	}
        double rValue=(int)(Math.abs(newValue)/step+0.5);
			rValue*=step;
        if(rValue>1.0) rValue=1.0;
        this.setValue(rValue*((newValue<0.0)?(-1):(1)));
    }
    public void setShadeVisible(boolean newValue) {
    	shadeVisible=newValue;
    	recalc();
    }
    public void setSigned(boolean newValue) {
    	signed=newValue;
    	recalc();
    }
    public void setStep(double newValue) throws IllegalArgumentException {
        // The new step must lie between 0.0 and 1.0.
        if(!(newValue>=0.0&&newValue<=1.0)) throw new IllegalArgumentException();
    	step=newValue;
    	recalc();
    }
    public void setTitle(String newValue) {
        label.setText(newValue);
    	recalc();
    }
    public void setTitleColor(Color newValue) {
		label.setTextColor(newValue);
    	recalc();
    }
	public void setTitlePosition(int newValue) throws IllegalArgumentException {
		if(newValue!=Bar.TOP&&newValue!=Bar.BOTTOM) throw new IllegalArgumentException();
		titlePosition=newValue;
		recalc();
	}
	public void setValue(double newValue) throws IllegalArgumentException {
		// With nonLimited, 1.4 becomes value 1.0 and extraValue 0.4; otherwise extraValue is reset
		// and a value above 1.0 is rejected below.
		if(newValue>1.0&&isNonLimited()) {
			extraValue=newValue-1.0;
			newValue=1.0;
		}
		else extraValue=0.0;
		if(!(newValue<=1.0&&(newValue>=0.0||isSigned()&&newValue>=-1.0))) throw new IllegalArgumentException();
		value=newValue;
		recalc();
	}
    public void setValueByAction(double newValue) {
    	// Sends the bar's name and the value as text through the "setBarValue" action; any
    	// exception is ignored.
    	String[] coms=new String[2];
    	coms[0]=this.getUniqueName();
    	coms[1]=""+newValue;
    	try {
    		this.SimInfo.simulator.executeAction("setBarValue", coms);
    	} catch(Exception e) {}
    }
	//DRAW METHODS
	public void Show(Graphics gc) {
		if(isHidden()) return;
		// The shade is a dark copy of the bar 4 pixels right and down, painted first so the bar
		// covers part of it.
		if(isShadeVisible()) {
			gc.setColor(Color.darkGray);
			gc.fillRect(barRect.x+4,barRect.y+4,barRect.width,barRect.height);
		}
		if(is3DEffectEnabled()) {
			gc.setColor(getBarColor());
			gc.fill3DRect(barRect.x,barRect.y,barRect.width,barRect.height,true);
		}
		else {
			gc.setColor(getBarColor());
			gc.fillRect(barRect.x,barRect.y,barRect.width,barRect.height);
		}
		if(isFrameVisible()) {
			gc.setColor(getFrameColor());
			gc.drawRect(frameRect.x,frameRect.y,frameRect.width,frameRect.height);
		}
		double splitting=getFrameSplitting();
		// A signed frame is twice as tall, so the division count doubles to give each half
		// frameSplitting parts; unsigned, height 50 and splitting 5 draw lines at 10, 20, 30 and
		// 40.
		if(isSigned()) splitting*=2;
		if(splitting>1&&isFrameVisible()) {
			double splittingStep=(frameRect.height)/splitting;
			for(int i=1;i<splitting;i++) gc.drawLine(frameRect.x,frameRect.y+((int)(splittingStep*i+0.5)),frameRect.x+frameRect.width,frameRect.y+((int)(splittingStep*i+0.5)));
		}
		if(!(label.getText().equals(""))) {
			label.HostDoShow(gc);
		}
		// A "+" above the frame marks a value held beyond 1.0 in extraValue.
		if(isNonLimited()&&extraValue>0.0) {
	          gc.drawString("+",frameRect.x+frameRect.width/2-2,frameRect.y);
		}
	}
}
