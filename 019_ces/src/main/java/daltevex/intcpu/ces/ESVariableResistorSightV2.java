/*
 * Provides the rotatable form of the variable resistor sight, with the knob centred on the sight's
 * origin. Dragging the handle is turned into a signed angle step, and each degree moves the
 * resistance by one property step, clamped to min and max. During a run the new value also goes
 * straight to the circuit resistor. Four pictures serve the four orientations the rotatable base
 * asks for.
 */
package daltevex.intcpu.ces;

import java.awt.Point;

import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.TCircleOperationRegion;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.SimInfoCLASS;

public class ESVariableResistorSightV2 extends ESRotatableSight {
	THotSpot resHotSpot;
	int radius = 20;
	/**
	 * Knob centre at the origin, unlike ESVariableResistorSight, whose knob sits 15 above it.
	 */
	Point center = new Point(0,0);
	double oldAngle = 0.0;	
		
	public ESVariableResistorSightV2 (ESElementBase _parent) {
		super(_parent);	
	}
	void changeResistance(double delta) {
		TDoubleProperty r = ((ESResistance)parent).resistance;
		// With step 0.5, a drag of -30 degrees lowers the value by 15 before clamping.
		delta *= r.getStep();
		double res = r.getValue() + delta;
		// Clamping means turning past an end stops the value there; oldAngle still advances, so
		// reversing changes it at once.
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
		resHotSpot.setRefPoint(center.x, center.y+radius);	
	}	
	ESImageInfo[] get4ImagesNames() {		
		// Entries 0 and 2 share one picture and entries 1 and 3 another; the boolean differs
		// between them.
		ESImageInfo[] info = new ESImageInfo[4];		
		info[0] = new ESImageInfo ("vresistorChem.gif", true);
		info[1] = new ESImageInfo ("vresistorChem1.gif", false);
		info[2] = new ESImageInfo ("vresistorChem.gif", true);
		info[3] = new ESImageInfo ("vresistorChem1.gif", false);	
		return info;	
	}
	double getHSAngle (Point p) {
		// Angle from the +y axis, since x comes first in atan2, normalised to [0, 360).
		double a = Math.atan2((double)(p.x-center.x), (double)(p.y-center.y));
		a = a*180.0/Math.PI;
		while (a<0) a+=360;
		while (a>=360) a-=360;
		return a;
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
		// Picks the shorter way round: old 10 and new 350 give 340, which becomes -20.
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
