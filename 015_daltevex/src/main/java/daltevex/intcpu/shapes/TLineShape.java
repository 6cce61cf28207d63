/*
 * A line element that declares its arrow, dash and head-size properties, creates one sight per
 * root-element sight, and pushes the current property values into every sight whenever the
 * properties change, so drawing follows the settings.
 */
package daltevex.intcpu.shapes;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;

public class TLineShape extends TShapeBase{
	TBoolsetProperty Narrows, Dashed;
	TDoubleProperty HeadSize, DashStep;
	public TLineShape(SimInfoCLASS SimInfo,TElementBase parent) {
		super(SimInfo,parent);
		color.setValue(SimInfo.getResource("Black"));
		
		// Two arrow flags, index 0 labelled at_begin and index 1 at_end, both off at the start.
		boolean wis[] = new boolean[2];
		wis[0] = false;
		wis[1] = false;
		Vector names = new Vector();
		names.addElement(SimInfo.getResource("at_begin"));
		names.addElement(SimInfo.getResource("at_end"));
		Narrows = new TBoolsetProperty(this,SimInfo.getResource("Arrows"),"Arrows",wis,names);

		boolean dotted[] = new boolean[1];
		dotted[0] = false;
		Vector name = new Vector();
		name.addElement(SimInfo.getResource("is_dashed"));
		Dashed = new TBoolsetProperty(this,SimInfo.getResource("Line"),"dashed",dotted,name);
		DashStep = new TDoubleProperty(this,SimInfo.getResource("Dash_step"),"dashstep",5.,15.,1.,10.);

		HeadSize = new TDoubleProperty(this,SimInfo.getResource("Arrow_size"),"headlength",10.,15.,0.5,13.5);

	}
	
	/**
	 * Builds a fresh line from the constructor's starting values under the given parent; this
	 * method does not copy the current line's property values.
	 */
	public TElementBase clone(TElementBase parent){
		return new TLineShape(SimInfo,parent);
	}
	protected void fillSightVector(){
		// Adds one sight for each sight that the simulator's root element holds.
		for(int i=0; i<SimInfo.simulator.rootElement.elementSights.size(); i++)
			addSight(new TLineShapeSight(this));
	}
	public String getHumanName() {
		return SimInfo.getResource("Line");
	}
	public void Initialize(){
		super.Initialize();
		if (isDefault()) setUniqueName("Line");
	}
	public void rfPropertiesChanged(){
		super.rfPropertiesChanged();
		// Every sight gets the dash step, head length and arrow flags; of the Dashed set only the
		// first flag is read.
		for(int i=0; i<elementSights.size();i++){
			TLineShapeSight line =(TLineShapeSight) getSight(i);
			line.dot_step = DashStep.getValue();
			line.head_leng = HeadSize.getValue();
			line.isArrows = Narrows.getValue();
			line.isDashed = Dashed.getValue()[0];
		}
		
	}

}
