/*
 * Models a slide-wire resistor whose resistance is its integer length times a multiplier picked by
 * the wire kind, one of four copper and nichrome variants. The resistance property stays disabled
 * and is written only from code. Both rfPropertiesChanged and setState recompute it, and they push
 * it into circuit element 0 only in run mode; rfPropertiesChanged also moves both sights' sliders.
 * Outside a run the circuit resistor holds length.getMin() * 0.0008, and rfStartSimulation swaps
 * in length * kind_mul.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TPropertyBase;

public class ESNichromeWire extends ESResistance {
	
	public TIntegerProperty length;
	public TBoolswitchProperty kind;
	
	/**
	 * Ohms per length unit. The starting 0.221 matches the default Thin_nichrome kind, so the
	 * default length 181 gives 181 * 0.221 = 40.001. ESNichromeWireSight compares this field with
	 * these exact literals to pick the wire colour and thickness.
	 */
	double kind_mul = 0.221;

	public ESNichromeWire(
		SimInfoCLASS	_SimInfo,
		TElementBase	_parent,
		String	_esUniqueName)
	{
		super(_SimInfo, _parent,
			_esUniqueName, 40.001, 0.0, 400.0, 0.01);
			
		((TPropertyBase)resistance).disable();	
		length = new TIntegerProperty(
			this,
			((Resources)_SimInfo).getResource("Length"),
			"length", // don't translate
			0, 400, 1, 181);
			
			
		Vector vars = new Vector();
		vars.addElement(((Resources)_SimInfo).getResource("Thick_copper"));
		vars.addElement(((Resources)_SimInfo).getResource("Thin_copper"));
		vars.addElement(((Resources)_SimInfo).getResource("Thick_nichrome"));
		vars.addElement(((Resources)_SimInfo).getResource("Thin_nichrome"));
				
		kind = new TBoolswitchProperty(this,
			((Resources)_SimInfo).getResource("Kind"),
			"kind", // don't translate
			((Resources)_SimInfo).getResource("Thin_nichrome"),
			vars,
			2);
		
		setHumanName(((Resources)_SimInfo).getResource("Nichrome_Wire"));
		
	}
	
	public TElementBase clone(TElementBase _elParent) {
		return new ESNichromeWire(SimInfo, _elParent, esUniqueName);
	}
	
	protected void fillSightVector() {
		addSight(new ESNichromeWireSight(this));
		addSight(new ESNichromeWireSight(this));
	}
	
	/**
	 * Indexed by terminal, then sight, then quarter-turn step. Steps 2 and 3 reuse steps 0 and 1,
	 * so a half turn keeps the same terminal rectangles.
	 */
	void fillTerminalsRects() {
		terminalsRects = new Rectangle[2][2][4];

		terminalsRects[0][0][0] = new Rectangle(-3, -31, 6, 6);
		terminalsRects[1][0][0] = new Rectangle(-3, 25, 6, 6);
		
		terminalsRects[0][0][1] = rotateRect(terminalsRects[0][0][0], -Math.PI / 2);
		terminalsRects[0][0][2] = terminalsRects[0][0][0];
		terminalsRects[0][0][3] = terminalsRects[0][0][1];
		
		terminalsRects[1][0][1] = rotateRect(terminalsRects[1][0][0], -Math.PI / 2);
		terminalsRects[1][0][2] = terminalsRects[1][0][0];
		terminalsRects[1][0][3] = terminalsRects[1][0][1];
		
		terminalsRects[0][1][0] = new Rectangle(-13, -38, 6, 6);
		terminalsRects[1][1][0] = new Rectangle(6, 31, 6, 6);
		
		terminalsRects[0][1][1] = new Rectangle(-37, 7, 6, 6);
		terminalsRects[1][1][1] = new Rectangle(31, -13, 6, 6);

		
		terminalsRects[0][1][2] = terminalsRects[0][1][0];
		terminalsRects[1][1][2] = terminalsRects[1][1][0];
		
		terminalsRects[0][1][3] = terminalsRects[0][1][1];
		terminalsRects[1][1][3] = terminalsRects[1][1][1];
		
	}

	void fillTerminalsVector() {
		new ESTerminal(this, "Terminal_1", 0);
		new ESTerminal(this, "Terminal_2", 2);
	}

	ESImageInfo[] getAlterImagesNames() {
		ESImageInfo[] result = {
			new ESImageInfo("nwireAlter.gif", true),
			new ESImageInfo("nwireReal.gif", true)
		};
		return result;
	}

	public void Initialize() {
		super.Initialize();
		// The shown resistance follows length and kind. The circuit resistor instead gets the
		// minimum-length value below, which is 0 for a minimum of 0, until rfStartSimulation sets
		// it.
		resistance.setValue(length.getValue() * kind_mul);
		((TEcResistor)getEcElement(0)).SetResistance(length.getMin() * 0.0008);
	}

	public void rfPropertiesChanged() {
		double min = length.getMin(), max = length.getMax();
		double val = length.getValue();
		double d = val;
		// The slider position as a fraction of the way from terminal 0 to terminal 1, which is 1 minus
		// the fraction of the length range, as the sight's getRate has it; with min 0 and max 400, a
		// length of 181 gives 0.5475.
		double rate = 1 - (d - min) / (max - min);

		((ESNichromeWireSight)getSight(0)).setState(rate);		
		((ESNichromeWireSight)getSight(1)).setState(rate);		
	
		// A kind matching none of the four resource strings keeps the previous kind_mul. Example:
		// Thick_copper at length 181 gives 181 * 0.000833 = 0.150773.
		String s = kind.getValue();
		if (s.equals(((Resources)SimInfo).getResource("Thick_copper")))
			kind_mul = 0.000833;
		else if (s.equals(((Resources)SimInfo).getResource("Thin_copper")))
			kind_mul = 0.00335;		
		else if (s.equals(((Resources)SimInfo).getResource("Thick_nichrome")))
			kind_mul = 0.0548;
		else if (s.equals(((Resources)SimInfo).getResource("Thin_nichrome")))
			kind_mul = 0.221;		
			
		val *= kind_mul;	

		// Outside run mode only the property changes. The property is enabled just around
		// setValue, which leaves it disabled as the constructor set it.
		if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
			((TEcResistor)getEcElement(0)).SetResistance(val);	
		((TPropertyBase)resistance).enable();
		resistance.setValue(val);
		((TPropertyBase)resistance).disable();
	}

	void rfStartSimulation() {
		super.rfStartSimulation();
		((TEcResistor)getEcElement(0)).SetResistance(length.getValue() * kind_mul);
	}

	void rfStopSimulation() {
		super.rfStopSimulation();
		((TEcResistor)getEcElement(0)).SetResistance(length.getMin() * 0.0008);
	}

	/**
	 * Called by ESNichromeWireSight.changeState with a fraction of the length range. Example: rate
	 * 0.30125 gives val 120.5. The cast stores length 120, while resistance uses the unrounded
	 * 120.5, which is 26.6305 for thin nichrome.
	 */
	void setState(double rate) {
		double min = length.getMin(), max = length.getMax();
		
		double val = min + ((max - min) * rate);
		
		length.setValue((int)val); // length is an integer property
		
		val *= kind_mul;

		if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
			((TEcResistor)getEcElement(0)).SetResistance(val);	
		((TPropertyBase)resistance).enable();
		resistance.setValue(val);
		((TPropertyBase)resistance).disable();		
	}
	
}
