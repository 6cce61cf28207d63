/*
 * Base sight for switches that turns a click position into a new switch state and tests clicks
 * against the current active rectangle. At 90 or 270 degrees it compares the click's y with fixed
 * thresholds and with the current rectangle's y. At 0 or 180 degrees it uses the click's angle
 * around the origin instead.
 */
package daltevex.intcpu.ces;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class ESSwitchSight extends ESRotatableSight implements ESControlSight  {

ESSwitch parent;
	
protected Rectangle activeRectange;

public ESSwitchSight(ESElementBase parent){
	super(parent);
	this.parent = (ESSwitch)parent;
	return;
}

public void changeState(int x, int y){
	int a, a_l, a_r;  // angle in gradus
	int midle = 10 ;// y-koordinate in the middle of moving
	int midle_l = -60;  // y-koordinates in the middle of moving togle switch
	int midle_r = -5;
	// The sight at index 1 never changes state itself.
	if (parent.elementSights.indexOf(this) == 1) return;  // this is layer for second view
	if (this instanceof ESSwitchSSSight) {		
		if ((getAngleInGradus() != 0) && (getAngleInGradus() != 180)){
			if ((y>=midle)&&(activeRectange.y < midle)) parent.setState("close");
			else if ((y<midle) && (activeRectange.y >= midle)) parent.setState("open");
		} else{
			// Example: a click at (10, 0) gives a = 90, which is at or past 60, so close; a click
			// at (0, -10) gives 0, so open.
			a= 90 + (int)Math.round(Math.atan2(y, x)*180.00/Math.PI);
			a_r = 60;
			if ((a >= a_r) && (!parent.state.equals("close"))) parent.setState("close");
			else if ((a < a_r) && (!parent.state.equals("open"))) parent.setState("open");
		}
	} else if (this instanceof ESSwitchSDSight){
		if ((getAngleInGradus() != 0) && (getAngleInGradus() != 180)){
			if ((y < midle_l) && (activeRectange.y != -52)) parent.setState("close-left");
			else if ((y >= midle_l)&&(y < midle_r)&&(activeRectange.y != -60)) parent.setState("open");
			else if ((y >= midle_r)&&(activeRectange.y < midle_r)) parent.setState("close-right");
		} else {
			// Three zones: below -45 or above 220 is close-left, -45 up to 60 is open, and 60 up
			// to 140 is close-right; other angles leave the state as is.
			a= 90 + (int)Math.round(Math.atan2(y, x)*180.00/Math.PI);
			a_l = -45;
			a_r = 60;
			if (((a < a_l) || (a > 220)) && (!parent.state.equals("close-left"))) parent.setState("close-left");
			else if ((a >= a_l)&&(a < a_r)&& (!parent.state.equals("open"))) parent.setState("open");
			else if ((a >= a_r) &&(a < 140) && (!parent.state.equals("close-right"))) parent.setState("close-right");
		}

	}
	
	return;
}   

public boolean keyContains(Point p){
	return activeRectange.contains(p);
}

public void setOpened(String state){return;}

}
