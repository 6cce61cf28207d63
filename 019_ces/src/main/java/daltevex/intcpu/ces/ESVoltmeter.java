/*
 * Models a voltmeter: a single 1e9 resistor across two pins, with a scale property that offers mV,
 * V and x10V and starts on V. Both sights are ESVoltmeterSight. Each reads the potential
 * difference between pin 0 and pin 1 and shows it in the chosen scale. Terminals and alternate
 * pictures follow the same layout as the other elements.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;

public class ESVoltmeter extends ESMeasurementElement {
	/**
	 * Holds one of the three localized scale names, and the sight compares its value against those
	 * names.
	 */
	public TBoolswitchProperty scale;

	public ESVoltmeter(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName){
		super(SimInfo, parent, esUniqueName);
		Vector vars = new Vector();
		vars.addElement(((Resources)SimInfo).getResource("mV"));
		vars.addElement(((Resources)SimInfo).getResource("V"));
		vars.addElement(((Resources)SimInfo).getResource("x10V"));
		scale = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Scale"),
			"scaleRate", ((Resources)SimInfo).getResource("V"), vars, 3);
		setHumanName(((Resources)SimInfo).getResource("Voltmeter"));
	}
	public TElementBase clone(TElementBase _elParent) {
		return new ESVoltmeter(SimInfo, _elParent, esUniqueName);									
	}	
	public void createBoxWithMessage() {
		new TMessageBox (SimInfo,SimInfo.applet.getFrame(),
		((Resources)SimInfo).getResource("Connection_error"),
		((Resources)SimInfo).getResource("Volmeter_blew_its_fuse!"));	
	}
	protected void CreateScheme(TEcCircuit circuit) {
		// The very large resistance draws almost no current, so the meter barely disturbs the
		// circuit it measures.
		ecElements.addElement(new TEcResistor(circuit, 1.0e9));
		// Pin order matters: the sights read the potential difference as pin 0 against pin 1.
		pins.addElement(getEcElement(0).GetInPin());
		pins.addElement(getEcElement(0).GetOutPin());   
	}	
	protected void fillSightVector(){
		// Two identical sights are added; each picks its picture and text style from its index in
		// elementSights.
		addSight(new ESVoltmeterSight(this));
		addSight(new ESVoltmeterSight(this));
	}
	void fillTerminalsRects() {
		terminalsRects = new Rectangle[2][2][1];	
		// Indexed [terminal][sight][0]: the two sights get different rectangles, on the left and
		// right sides.
		terminalsRects[0][0][0] = new Rectangle(-62,-3,20,6);
		terminalsRects[0][1][0] = new Rectangle(-58,-3,6,6);			
		terminalsRects[1][0][0] = new Rectangle(42,-3,20,6);
		terminalsRects[1][1][0] = new Rectangle(50,-3,6,6);									
	}
	void fillTerminalsVector() {
		new ESTerminal(this, "Terminal_1",3);			
		new ESTerminal(this, "Terminal_2",1);		
	}
	ESImageInfo[] getAlterImagesNames() {		
		ESImageInfo[] info = {new ESImageInfo ("voltmeterAlter.gif", true),
											new ESImageInfo ("voltmeterReal.gif", true)}; 
		return info;						
	}			
}
