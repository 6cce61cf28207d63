/*
 * Draws a voltmeter and prints its reading. Each clock tick polls the parent's potential
 * difference, and the sight is redrawn only when the value changes. Sight index 0 uses the real
 * picture with green text, and any other index uses the other picture with black text.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import daltevex.intcpu.cs.Resources;

public class ESVoltmeterSight extends ESUnrotatableSight {
	/**
	 * Last reading shown; it is also the value that Show prints.
	 */
	double oldPotential = 0.0;
	
	public ESVoltmeterSight (ESElementBase _parent) {
		super(_parent);
	}
	ESImageInfo getImageName() {
		if (parent.elementSights.indexOf(this)==0) return new ESImageInfo ("voltmeterReal.gif", true);
		else return new ESImageInfo ("voltmeterChem.gif", true);		
	}
	public void Initialize() {
		super.Initialize();
		if (!parent.isDefault()) putOnScreen();
	}	
	public void rfClock()throws Exception{
		super.rfClock();
		double p = super.parent.getPotentialDifference(0,1);
		// An exact comparison, so any change in the value marks the sight for redrawing.
		if (p!=oldPotential) {
			oldPotential = p;
			setRedrawFlag(true);
		}
	}
	public void rfStartSimulation(){		
		super.rfStartSimulation();
		// A value the circuit is not expected to produce, so the first tick sees a change and
		// redraws.
		oldPotential = 1e11;
	}
	public void rfStopSimulation(){
		super.rfStopSimulation();
		// After stopping, the display reads zero.
		oldPotential = 0;
		setRedrawFlag(true);
	}		
	protected void Show (Graphics gc) {	
		super.Show(gc);
		if (parent.elementSights.indexOf(this)==0) gc.setFont(new Font("Arial", 0, 10));
		else gc.setFont(new Font("Arial", 0, 10));
		double val = oldPotential;
		String rang = ((ESVoltmeter)parent).scale.getValue();
		// Scales the reading in volts: 1.234 shows as 1234.0 in mV and as 0.1 in x10V after
		// rounding.
		if (rang.equals(((Resources)SimInfo).getResource("mV"))) 
			val*=1000;
		else if (rang.equals(((Resources)SimInfo).getResource("x10V"))) val /=10.0;
		// Rounds to one decimal place, e.g. 2.46 becomes 2.5.
		val=Math.round(val*10.0)/10.0;	
		if (parent.elementSights.indexOf(this)==0){			
			gc.setColor(Color.green);
			gc.drawString (""+val+" "+rang, -20, 0);
		}
		else {
			gc.setColor(Color.black);
			gc.drawString (""+val+" "+rang, -22, -4);		
		}
	}															
}
