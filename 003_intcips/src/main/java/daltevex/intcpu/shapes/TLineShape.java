/*
 * Declares a line element's editable properties: arrow flags for each end, a dashed flag, the dash
 * step and the arrowhead length. Whenever properties change, it copies their current values into
 * each of its sights. It adds one TLineShapeSight for each sight of the root element.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

public class TLineShape extends TShapeBase 
{
	/**
	 * Narrows holds two flags in the order of its names list, index 0 for the begin and index 1
	 * for the end; Dashed holds a single flag.
	 */
	TBoolsetProperty Narrows, Dashed;
	TDoubleProperty HeadSize, DashStep;

	public TLineShape(SimInfoCLASS SimInfo, TElementBase parent)
	{
		super(SimInfo, parent);		
		color.setValue(SimInfo.getResource("Black_1"));
		boolean []wis = {false, false};
		Vector<String> names = new Vector<String>();
		names.addElement("at begin");
		names.addElement("at end");
		Narrows = new TBoolsetProperty(this, "Arrows", "Arrows", wis, names);
		boolean []dotted = {false};
		Vector<String> name = new Vector<String>();
		name.addElement("is dashed"); 
		Dashed = new TBoolsetProperty(this, "Line", "dashed", dotted, name);
		DashStep = new TDoubleProperty(this, "Dash step", "dashstep", 5., 15., 1.0, 10.);
		HeadSize = new TDoubleProperty(this, "Arrow size", "headlength", 10., 15., 0.5, 13.5);
	}
	
	public TElementBase clone(TElementBase parent)
	{
		return new TLineShape(SimInfo, parent);
	}
	
	protected void fillSightVector()
	{
		for(int i=0;i<SimInfo.simulator.rootElement.elementSights.size();i++)
			addSight(new TLineShapeSight(this));
	}
	
	public String getHumanName() 
	{
		return SimInfo.getResource("Line_13"); 
	}
	
	public void Initialize()
	{
		super.Initialize();
		if(isDefault()) setUniqueName("Line");
	}
	
	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();
		
		// The same values go into every sight, and the arrow flag array is assigned as getValue
		// returns it, without a copy being made here.
		for(int i=0;i<elementSights.size(); ++i)
		{
			TLineShapeSight line = (TLineShapeSight)getSight(i);
			double step = DashStep.getValue();
			line.dot_step = step;
			double HeadLength = HeadSize.getValue();
			line.head_leng = HeadLength;
			boolean []wis = Narrows.getValue();
			line.isArrows = wis;
			boolean []dashed = Dashed.getValue();
			line.isDashed = dashed[0];
		}
	}
}
