/*
 * An abstract probe meter that can be placed only inside a TFreezUltrascope and has a liquid/solid
 * particle-type switch. It draws one rectangle sight, labelled with the name passed in by the
 * subclass and colored by getColor. When properties change, it refreshes its data if a data source
 * is attached, then shows the chosen particle type as the sight's hint and marks the sight for
 * redraw. getGraphValues returns whatever the value field holds, wrapped in a one-element array;
 * this class never assigns that field.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeMeter;

public abstract class TFreezUMeter extends TSpmUltrascopeMeter implements GraphValueProducer{
	//GraphValue impl.
	ColoredTitleGraphValueAdapter value;
	/**
	 * Starts on Liquid; its current string is copied into the sight hint on each property change.
	 */
	public TBoolswitchProperty particlesType;
	private String m_name;

	public TFreezUMeter(SimInfoCLASS SimInfo, TElementBase _parent, String _name) {
		super(SimInfo, _parent, "Container");
		// Kept so fillSightVector can label the sight, which is created after construction.
		m_name=_name;
		Vector v = new Vector();
		v.addElement(((Resources)SimInfo).getResource("Liquid"));
		v.addElement(((Resources)SimInfo).getResource("Solid"));
		particlesType=new TBoolswitchProperty(this,((Resources)SimInfo).getResource("Particle_Type"),"Particle Type",((Resources)SimInfo).getResource("Liquid"),v);
	}

	public void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.simulator.spm.FreezSim.TFreezUltrascope");
	}
	protected void fillSightVector() {
		addSight(new TSpmRectMeterSight(this,
				                        m_name, 
				                        getColor(),
				                        Color.darkGray, 
				                        50, 
				                        40, 
				                        60, 
				                        3, 
				                        15)
		);
	}
	
	/**
	 * The pink default is what fillSightVector uses unless a subclass overrides this method.
	 */
	public Color getColor(){
		return Color.pink;
	};

	public GraphValue[] getGraphValues() {
		GraphValue[] values={value};
		return values;
	};

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		// Skipped when no data source is attached, so an unplaced meter does no data read.
		if(getDataSpeaker()!=null)updateData();
		// Index 0 is the rectangle sight added in fillSightVector; the cast depends on it staying
		// first.
		TSpmRectMeterSight sight=(TSpmRectMeterSight)getSight(0);
		sight.setHint(particlesType.getValue());
		sight.setRedrawFlag(true);
	}
}
