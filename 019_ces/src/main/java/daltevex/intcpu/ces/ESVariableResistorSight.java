/*
 * Draws the variable resistor's fixed picture with a round knob hot spot that the user drags
 * around a centre point. Each drag turns the pointer position into an angle and measures the turn
 * since the previous angle. That turn, scaled by the property's step, changes the resistance. The
 * knob keeps its last angle in oldAngle between drags.
 */
package daltevex.intcpu.ces;

import java.awt.Point;

import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.TCircleOperationRegion;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.SimInfoCLASS;

public class ESVariableResistorSight extends ESUnrotatableSight {
	THotSpot resHotSpot;
	int radius = 20;
	/**
	 * Centre of the knob in sight coordinates; the handle region is a circle of radius 20 around
	 * it.
	 */
	Point center = new Point(0,-15);
	double oldAngle = 0.0;	
		
	public ESVariableResistorSight (ESElementBase _parent) {
		super(_parent);	
	}
	void changeResistance(double delta) {
		TDoubleProperty r = ((ESResistance)parent).resistance;
		// Turn is in degrees, so each degree changes the value by one step; with step 5, a
		// 20-degree turn adds 100.
		delta *= r.getStep();
		double res = r.getValue() + delta;
		if(res<r.getMin()) res = r.getMin();
		if(res>r.getMax()) res = r.getMax();	
		r.setValue(res);				
		// 1 - режим моделирования
		if (SimInfo.simulator.getCurrentMode()==SimInfoCLASS.modeRun){
			TEcResistor ec = (TEcResistor)((ESVariableResistor)parent).getEcElement(0);				
			ec.SetResistance(res);							
		}
	}
	protected void fillHotSpotsVector(){
		super.fillHotSpotsVector();
		resHotSpot = new ESHotSpot(false, new TCircleOperationRegion(center.x, center.y, radius),
															"resistor handle");
		resHotSpot.setStatus(2);
		addHotSpot(resHotSpot);	
		// Handle reference point sits on the circle's bottom edge, at (0, 5).
		resHotSpot.setRefPoint(center.x, center.y+radius);	
	}	
	double getHSAngle (Point p) {
		// atan2 takes x first, so the angle is measured from the +y axis, then folded into [0,
		// 360).
		double a = Math.atan2((double)(p.x-center.x), (double)(p.y-center.y));
		a = a*180.0/Math.PI;
		while (a<0) a+=360;
		while (a>=360) a-=360;
		return a;
	}
	ESImageInfo getImageName() {
		return new ESImageInfo ("vresistorReal.gif", true);
	}
	public void Initialize(){
		super.Initialize();
		if (!parent.isDefault()) putOnScreen();
	}	
	public boolean moveHotSpot(int index, Point mp) {
		super.moveHotSpot(index, mp);
		THotSpot hs = getHotSpot(index);
		if (hs!=resHotSpot) return true;
		double a = getHSAngle(mp);
		double delta = a-oldAngle;
		// Keeps the turn within [-180, 180] so crossing 0/360 is not a full turn: old 350 and new
		// 10 give -340, which becomes +20.
		if (((delta>=0)&&(delta<=180))||((delta<0)&&(Math.abs(delta)>180))) {
			if (delta<0) delta+=360;			
		} 
		else {
			if (delta>0) delta-=360;
		}
		changeResistance(delta);
		oldAngle = a;
		return true;	
	}	
}
