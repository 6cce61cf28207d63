/*
 * Models an ohmmeter as a 1e11-ohm resistor in series with a 5 V cell, exposed through two pins. A
 * scale switch offers x1, x10 and x100 and defaults to x10. ESOhmmeterSight reads the current at
 * pin 0's element on each clock and turns it into the shown resistance.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.emdevices.EcLib.TEcCell;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

public class ESOhmmeter extends ESMeasurementElement {
	
	public TBoolswitchProperty scale;

	public ESOhmmeter(
		SimInfoCLASS	_SimInfo,
		TElementBase	_parent,
		String	_esUniqueName)
	{
		super(_SimInfo, _parent, _esUniqueName);
		
		Vector vars = new Vector();
		vars.addElement(((Resources)_SimInfo).getResource("x1"));
		vars.addElement(((Resources)_SimInfo).getResource("x10"));
		vars.addElement(((Resources)_SimInfo).getResource("x100"));
		
		scale = new TBoolswitchProperty(this,
			((Resources)_SimInfo).getResource("Scale_(Ohm)"),
			"scaleRate", // don't translate
			((Resources)_SimInfo).getResource("x10"),
			vars,
			3);

		setHumanName(((Resources)_SimInfo).getResource("Ohmmeter"));
	}
	
	public TElementBase clone(TElementBase _elParent) {
		return new ESOhmmeter(SimInfo, _elParent, esUniqueName);
	}
	/**
	 * Order matters: ESOhmmeterSight fetches element 0 as the resistor and element 1 as the cell.
	 * With the resistor's input joined to the cell's output, pin 0 is the resistor's free end and
	 * pin 1 the cell's free end, across which the measured circuit closes the loop.
	 */
	protected void CreateScheme(TEcCircuit circuit) {
		final double VOLTAGE = 5.;

		TEcResistor R1 = new TEcResistor(circuit, 1e11);
		TEcCell Ein1 = new TEcCell(circuit, VOLTAGE);

		ecElements.addElement(R1);
		ecElements.addElement(Ein1);

		R1.GetInPin().JoinTo(Ein1.GetOutPin());

		pins.addElement(R1.GetOutPin());
		pins.addElement(Ein1.GetInPin());
	}
	
	protected void fillSightVector() {
		addSight(new ESOhmmeterSight(this));
		addSight(new ESOhmmeterSight(this));
	}
	
	/**
	 * One entry per terminal and sight, with no rotation steps; sight 0 gets a 20-wide terminal
	 * and sight 1 a 6 by 6 one.
	 */
	void fillTerminalsRects() {
		terminalsRects = new Rectangle[2][2][1];

		terminalsRects[0][0][0] = new Rectangle(-62, -3, 20, 6);
		terminalsRects[0][1][0] = new Rectangle(-58, -3, 6, 6);
		
		terminalsRects[1][0][0] = new Rectangle(42, -3, 20, 6);
		terminalsRects[1][1][0] = new Rectangle(50, -3, 6, 6);
	}

	void fillTerminalsVector() {
		new ESTerminal(this, "Terminal_1", 3);
		// don't translate
		new ESTerminal(this, "Terminal_2", 1);
	}

	ESImageInfo[] getAlterImagesNames() {
		// don't translate
		ESImageInfo[] result = {
			new ESImageInfo("ohmmeterAlter.gif", true),
			new ESImageInfo("ohmmeterReal.gif", true)
		};
		return result;
	}
	
}
