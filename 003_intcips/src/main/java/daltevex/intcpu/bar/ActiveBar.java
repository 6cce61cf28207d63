/*
 * A bar whose value the user sets by clicking or dragging inside its frame, with a 6-pixel band at
 * the current value level serving as the drag handle. Mouse positions become fractions of the bar
 * height. The value is then either set directly and pushed to the BarAdjustmentListeners, or, with
 * scripting enabled, routed through the simulator's setBarValue action so it is recorded for undo.
 * recalc keeps the handle band in step with the value.
 */
package daltevex.intcpu.bar;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.CursorProvider;
import daltevex.intcpu.util.MouseActivityListener;
import daltevex.intcpu.util.SelectBehaviourDisabler;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
*ActiveBar is Bar, which can be controled by mouse.
*/
public class ActiveBar extends Bar implements MouseActivityListener, CursorProvider, SelectBehaviourDisabler {

//VECTOR
protected Vector adjustmentListeners=null;
//STATUS
protected boolean enabled=true;
/**
 * When true, mouse input goes through the simulator action instead of setting the value directly.
 */
protected boolean scriptingEnabled=false;
//INTERNAL OBJECTS
private Rectangle sensorRect=null;
//CONSTRUCTORS
    public ActiveBar(SimInfoCLASS SimInfo,String uniqueName) {
        super(SimInfo, uniqueName);
        adjustmentListeners=new Vector();
    }
	//ADDERS
	public void addBarAdjustmentListener(BarAdjustmentListener listener) {
		adjustmentListeners.addElement(listener);
	}
	//PUBLIC METHODS
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		srm.saveField("enabled",enabled);
	}
	public int getCursorType(int x, int y) {
	    // The handle band is checked before the frame so it wins where they overlap; a disabled
	    // bar always gets the default cursor.
	    if(getSensorRectangle().contains(x,y)&&isEnabled()) return Cursor.N_RESIZE_CURSOR;
		if(getFrameRect().contains(x,y)&&isEnabled()) return Cursor.HAND_CURSOR;
		return Cursor.DEFAULT_CURSOR;
	}
	//GETTERS
	protected Rectangle getSensorRectangle() {
		return this.sensorRect;
	}
	//PUBLIC METHODS
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		enabled=srm.getBoolean("enabled",true);
		// Listeners are told the restored value so they match it after loading.
		setValueForAllListeners();
	}
	//GETTERS
	public boolean isEnabled() {
		return this.enabled;
	}
    public boolean isScriptingEnabled() {
    	return this.scriptingEnabled;
    }
	//MOUSE EVENT HANDLERS
	public void mouseDown(int x,int y) {
		if(!(isEnabled())) return;
		if(frameRect.contains(x,y)) {
			// Upward is negative y from the bar's zero line, so with height 100 a click at y=-40
			// gives 0.4; an IllegalArgumentException from either setter is swallowed below.
			double newValue=(-1.0*y)/barSize.height;
			try {
				if(isScriptingEnabled()) {
				   setRoundedValueByAction(newValue);
				}
				else {
				   setRoundedValue(newValue);
				   this.setValueForAllListeners();
				}
			} catch(IllegalArgumentException e) {}
		}
		SimInfo.applet.getFrame().setCursor(new Cursor(getCursorType(x,y)));
	}
	public void mouseDrag(int x,int y) {
		if(!(isEnabled())) return;
		if(frameRect.contains(x,y)) {
			double newValue=(-1.0*y)/barSize.height;
			try {
				if(isScriptingEnabled()) {
				   setRoundedValueByAction(newValue);
				}
				else {
				   setRoundedValue(newValue);
				   this.setValueForAllListeners();
				}
			} catch(IllegalArgumentException e) {}
		}
	}
	public void mouseMove(int x,int y) {}
	public void mouseUp(int x,int y) {}
	//INTERNAL CALCULATIONS
    protected void recalc() {
        super.recalc();
        int valueHeight=(int) Math.abs(getValue()*barSize.height);
        int valueSign=(getValue()>=0.0)?1:-1;
		// Handle band 6 pixels high centred on the zero line, then moved to the value level: value
		// 0.5 with height 100 puts it at y -53 to -47.
		sensorRect=new java.awt.Rectangle(frameRect.x,-3,frameRect.width,6);
        if(valueSign>0) sensorRect.translate(0,-valueHeight);
        else sensorRect.translate(0,valueHeight);
    }
	//REMOVERS
	public void removeAllBarAdjustmentListeners() {
		adjustmentListeners.removeAllElements();
	}
	public void removeBarAdjustmentListener(BarAdjustmentListener listener) {
		adjustmentListeners.removeElement(listener);
	}
	//SETTERS
	public void setEnabled(boolean newValue) {
		this.enabled=newValue;
		recalc();
	}
    public void setRoundedValueByAction(double newValue) throws IllegalArgumentException {
        // Accepts 0 to 1, or -1 to 1 for a signed bar.
        if(!(newValue<=1.0&&(newValue>=0.0||isSigned()&&newValue>=-1.0))) throw new IllegalArgumentException();
        if(step==0.0){
        	this.setValueByAction(newValue);
        	return;
        }
        // Rounds the magnitude to the nearest step multiple and restores the sign: -0.37 with step
        // 0.1 gives 3.7+0.5 truncated to 4, so -0.4.
        double rValue=(int)(Math.abs(newValue)/step+0.5);
			rValue*=step;
        if(rValue>1.0) rValue=1.0;
        this.setValueByAction(rValue*((newValue<0.0)?(-1):(1)));
    }
    public void setScriptingEnabled(boolean newValue) {
    	this.scriptingEnabled=newValue;
    }
	public void setValue(double newValue) throws IllegalArgumentException {
		super.setValue(newValue);
	}
    public void setValueByAction(double newValue) {
    	String[] coms=new String[2];
    	coms[0]=this.getUniqueName();
    	coms[1]=""+newValue;
    	try {
    		// Routed through the setBarValue action, which sets, notifies and records undo; any
    		// failure is dropped.
    		this.SimInfo.simulator.executeAction("setBarValue", coms);
    	} catch(Exception e) {}
    }
	public void setValueForAllListeners() {
		// One event is shared by all listeners, and its getValue reads the bar's value when asked.
		BarAdjustmentEvent evt=new BarAdjustmentEvent(this);
		Enumeration e=adjustmentListeners.elements();
		while(e.hasMoreElements()) {
			((BarAdjustmentListener)(e.nextElement())).adjustmentValueChanged(evt);
		}
	}
}
