/*
 * Models a variable resistor: a resistance element with two sights, two terminals and two
 * alternate images. The circuit resistor stays at the minimum resistance outside simulation. On
 * start it is set to the current property value, and a knob sight can change it during the run.
 * Initialize, a property change and stop all reset it to the minimum, always after the inherited
 * handler.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class ESVariableResistor extends ESResistance{

	public ESVariableResistor(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName, 
															double res, double min, double max, double step){
		super(SimInfo, parent, esUniqueName, res, min, max, step);
		setHumanName(((Resources)SimInfo).getResource("Variable_Resistor"));
	}
	public TElementBase clone(TElementBase _elParent) {
		// The copy keeps the current value as well as the min, max and step limits.
		return new ESVariableResistor(SimInfo, _elParent, esUniqueName, 
										resistance.getValue(), resistance.getMin(), resistance.getMax(), resistance.getStep());									
	}
	protected void fillSightVector(){
		addSight(new ESVariableResistorSight(this));
		// Sight index 0 is the unrotatable picture and index 1 the rotatable one; terminalsRects
		// uses these as its second index.
		addSight(new ESVariableResistorSightV2(this));
	}
	void fillTerminalsRects() {
		// Indexed as [terminal][sight][entry]. Sight 0 fills only entry 0, while sight 1, which
		// extends ESRotatableSight, gets four entries.
		terminalsRects = new Rectangle[2][2][4];	
		terminalsRects[0][0][0] = new Rectangle(-33,37,8,8);
		terminalsRects[1][0][0] = new Rectangle(-5,37,8,8);			
		terminalsRects[0][1][0] = new Rectangle(-3,-35,6,6);
		terminalsRects[1][1][0] = new Rectangle(-3,28,6,6);		
		terminalsRects[0][1][1] = new Rectangle(-35,-3,6,6);
		terminalsRects[1][1][1] = new Rectangle(28,-3,6,6);	
		// Entries 2 and 3 share the Rectangle objects of entries 0 and 1, so changing one also
		// changes its twin.
		terminalsRects[0][1][2] = terminalsRects[0][1][0];
		terminalsRects[1][1][2] = terminalsRects[1][1][0];
		terminalsRects[0][1][3] = terminalsRects[0][1][1];
		terminalsRects[1][1][3] = terminalsRects[1][1][1];		
	}
	void fillTerminalsVector() {
		new ESTerminal(this, "Terminal_1",0);			
		new ESTerminal(this, "Terminal_2",2);		
	}
	ESImageInfo[] getAlterImagesNames() {		
		ESImageInfo[] info = {new ESImageInfo ("vresistorAlter.gif", true),
											new ESImageInfo ("vresistorReal.gif", true)}; 
		return info;						
	}
	public void Initialize(){
		super.Initialize();
		((TEcResistor)getEcElement(0)).SetResistance(resistance.getMin());
	}
	public void rfPropertiesChanged(){
		super.rfPropertiesChanged();
		((TEcResistor)getEcElement(0)).SetResistance(resistance.getMin());
	}
	public void rfStartSimulation(){
		// Simulation runs with the knob's current value instead of the minimum used while editing.
		super.rfStartSimulation();
		((TEcResistor)getEcElement(0)).SetResistance(resistance.getValue());
	}
	public void rfStopSimulation(){
		super.rfStopSimulation();
		((TEcResistor)getEcElement(0)).SetResistance(resistance.getMin());
	}	
}
