/*
 * Abstract base for meters that attach only to the freezing ultrascope and measure one particle
 * type, liquid or solid, chosen by a switch property. Its single sight is a pink rectangle
 * labelled with the name passed to the constructor. When properties change, the data is refreshed
 * if a data source is attached, and the sight's hint is reset to the selected particle type. The
 * value field, which getGraphValues returns as a one-element array, is not assigned in this class.
 */
package com.ot.intcips.simulator.spm.FreezSim;

import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TBoolswitchProperty;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.graphtool.ColoredTitleGraphValueAdapter;
import com.ot.intcips.graphtool.GraphValue;
import com.ot.intcips.graphtool.GraphValueProducer;
import com.ot.intcips.simulator.spm.common.TSpmRectMeterSight;
import com.ot.intcips.simulator.spm.common.TSpmUltrascopeMeter;

import java.awt.Color;
import java.util.Vector;

public abstract class TFreezUMeter extends TSpmUltrascopeMeter implements GraphValueProducer {
    ColoredTitleGraphValueAdapter value;
    public TBoolswitchProperty particlesType;
	private String m_name;

    public TFreezUMeter(SimInfoCLASS SimInfo, TElementBase _parent,
                        String _name) {
		super(SimInfo, _parent, ((Resources)SimInfo).getResource("Container_1"));
		m_name = _name;
		
		Vector values = new Vector();
    	values.addElement(((Resources)SimInfo).getResource("Liquid_1"));
    	values.addElement(((Resources)SimInfo).getResource("Solid_1"));
		
    	particlesType = new TBoolswitchProperty(
    		this, 
    		((Resources)SimInfo).getResource("Particle_Type_4"), 
    		"Particle_Type",
    		((Resources)SimInfo).getResource("Liquid_1"),
    		values);
    }

    public void fillParentTypesVector() {
      addParentType("com.ot.intcips.simulator.spm.FreezSim.TFreezUltrascope");
    }

    protected void fillSightVector() {
		addSight(new TSpmRectMeterSight(this, m_name, getColor(), Color.darkGray, 50, 40, 60, 3, 15));
	}

	public Color getColor() {
		return Color.pink;
	}
	
	public GraphValue[] getGraphValues() {
	  GraphValue[] tmpvalues = {value};
      return tmpvalues;
    }
	
	public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
                
        if( getDataSpeaker() != null ) 
          updateData();

        // The cast relies on sight 0 being the rectangle sight added in fillSightVector.
        TSpmRectMeterSight sight = (TSpmRectMeterSight)getSight(0);
        sight.setHint(particlesType.getValue());
        sight.setRedrawFlag(true);
    }
}
