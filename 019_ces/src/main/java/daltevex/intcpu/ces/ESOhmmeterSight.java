/*
 * Shows the ohmmeter reading. Each clock derives the external resistance from the current and
 * redraws only when it changes; Show then scales and prints the value in one of two styles by
 * sight index.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import daltevex.intcpu.emdevices.EcLib.TEcCell;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

public class ESOhmmeterSight extends ESUnrotatableSight {

	double oldResistance = 0.;

	public ESOhmmeterSight(ESElementBase _parent) {
		super(_parent);
	}

	ESImageInfo getImageName() {
		// don't translate
		if (parent.elementSights.indexOf(this) == 0)
			return new ESImageInfo("ohmmeterReal.gif", true);
		else
			return new ESImageInfo("ohmmeterChem.gif", true);
	}

	public void Initialize() {
		super.Initialize();
		if (!parent.isDefault())
			putOnScreen();
	}

	public void rfClock() throws Exception {
		super.rfClock();
		
		// A zero current becomes 1e-11 to avoid dividing by zero. Subtracting the internal 1e11
		// ohms from EMF / current leaves the external part. Example: no current gives 5 / 1e-11 -
		// 1e11 = 4e11, and an external 1e11 gives 2.5e-11 A, so 2e11 - 1e11 = 1e11.
		double R = parent.getEcPin(0).GetElement().GetCurrent();
		if (R == 0.)
			R = 1e-11;
		R = Math.abs(((TEcCell)parent.getEcElement(1)).GetEMF() / R) - 
			((TEcResistor)parent.getEcElement(0)).GetResistance();

		if (R != oldResistance) {
			oldResistance = R;

			setRedrawFlag(true);
		}
	}

	public void rfStartSimulation() {
		super.rfStartSimulation();	
		// Starts from 1e11 so the first computed reading differs unless it is exactly 1e11;
		// stopping resets to 0 and redraws.
		oldResistance = 1e11;
	}
	public void rfStopSimulation() {
		super.rfStopSimulation();	
		oldResistance = 0;
		setRedrawFlag(true);
	}

	protected void Show(Graphics gc) {
		super.Show(gc);
		if (parent.elementSights.indexOf(this) == 0)
			gc.setFont(new Font("Arial", Font.PLAIN, 10));
		else
			gc.setFont(new Font("Arial", Font.PLAIN, 10));
		double val = oldResistance;
		String rang = ((ESOhmmeter)parent).scale.getValue();

		// x10 and x100 divide the reading and keep their suffix. Any other scale, including x1,
		// prints no suffix. Example: 1234.56 on x10 prints 123.5 x10 after rounding to one
		// decimal.
		if (rang.equals(((Resources)SimInfo).getResource("x10")))
			val /= 10;
		else if (rang.equals(((Resources)SimInfo).getResource("x100")))
			val /= 100;
		else
			rang = "";
		val = Math.round(val * 10) / 10.;

		if (parent.elementSights.indexOf(this) == 0) {
			gc.setColor(Color.green);
			gc.drawString("" + val + " " + rang, -20, 0);
		} else {
			gc.setColor(Color.black);
			gc.drawString("" + val + " " + rang,
				-22,
				-4);
		}
	}
	
}
