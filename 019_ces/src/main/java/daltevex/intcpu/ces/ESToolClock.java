/*
 * A palette tool that shows simulation time as a seconds-and-tenths readout. The clock found at
 * index 0 of the palette when built is the active one, and it alone draws. It mirrors enable,
 * disable, show and hide onto the palette's tool 1, and show and hide also set the root element's
 * showClock flag. Time grows with each rfClock step and resets to zero on start and stop.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class ESToolClock extends TToolBase  {
	
boolean isActive;

int font_size = 24;

int sec = 0;
int msec = 0;
double time;

private boolean isSpecial;
	
public ESToolClock(TToolPaletteBase _parent, boolean isSpecial){
	super(_parent);
	// Decided once at construction; a clone computes its own.
	isActive  = parent.tools.indexOf(this) == 0;
	if (isActive) setUniqueName("clock");
	this.isSpecial = isSpecial;
	image = new Image[1];
	image[0] = null;
}


public TToolBase clone(TToolPaletteBase  _parent){
	return new ESToolClock(_parent, isSpecial);
}

public void disable(){
	super.disable();
	if (isActive) parent.getTool(1).disable();
	return;
}

public void enable(){
	super.enable();
	if (isActive) parent.getTool(1).enable();
	return;
}

public void Hide() {
	super.Hide();
	if (isActive) {
		parent.getTool(1).Hide();
		((ESRootElement)parent.SimInfo.simulator.rootElement).showClock.setValue(new boolean[] {false});
	}
	return;
}

public void Initialize(){
	super.Initialize();
	String s = System.getProperty("os.name");
	// On a system whose name contains Mac the readout uses 20 point text, otherwise 24.
	if(s.indexOf("Mac") != -1) font_size = 20;
	else font_size = 24;
	return;
}

public boolean isSimListener(){
	return false;
}

public boolean isSpecial(){
	return isSpecial;
}

public boolean mouseDown(MouseEvent evt, int x, int y){
	if (!isEnabled()) return false;
	return true;
}


public void rfClock(double dt){
	time+=dt;
	// Example: time 3.47 gives sec 3 and msec 4, the whole tenths; a whole-second count of exactly
	// 1000 is shown as 0.
	sec = (int)time;
	msec = (int)((time*10.0) - (sec*10.0));
	if (sec == 1000) sec = 0;
	parent.showTool(this);
	return; 
}



public void rfStartSimulation() {
	time = 0.0;
	sec = 0;
	msec = 0;
	parent.showTool(this);
	return;
}

public void rfStopSimulation() {
	time = 0.0;
	sec = 0;
	msec = 0;
	parent.showTool(this);
	return;
}

public void Show() {
	super.Show();
	if (isActive) {
		parent.getTool(1).Show();
		((ESRootElement)parent.SimInfo.simulator.rootElement).showClock.setValue(new boolean[] {true});
	}
	return;
}

public void Show(Graphics gc) {
	if (!isActive) return;
	gc.setColor(Color.black);
	gc.fillRect(0,0, 64, 32);
	gc.setColor(Color.red);
	gc.drawRect(0,0, 64, 32);	
	gc.setColor(Color.green);
	String m = ""+sec;
	// Seconds are padded to three digits, so 7 seconds and 4 tenths reads 007:4.
	if (m.length()==1) m = "00"+m;
	else if (m.length()==2) m = "0"+m;
	String s = "" + msec;
	gc.setFont(new Font("Arial", Font.PLAIN, font_size ));
	gc.drawString(""+m+":"+s,3,22);
}






}
