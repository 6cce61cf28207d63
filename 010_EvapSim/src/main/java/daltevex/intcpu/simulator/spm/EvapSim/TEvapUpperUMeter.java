/*
 * Lets a meter on the ultrascope's upper region measure either liquid vapor or air, chosen through
 * a two-valued switch property. getLabel turns the switch value into a resource label. The data
 * speaker, cast to TEvapUltrascope, maps that label to the actual particle name, and the vapor
 * label becomes the name of the current evaporating liquid. getColor and the sight's hint are both
 * derived from that name. The hint is refreshed when properties change and after the base run
 * returns.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

import java.awt.Color;
import java.util.Vector;

public abstract class TEvapUpperUMeter extends TEvapUMeter
{
/**   @supplierCardinality 1
* @clientCardinality 1   */    public TBoolswitchProperty particlesType;

    /** creating the propertie to switch the measurement type */
    public TEvapUpperUMeter(SimInfoCLASS SimInfo,TElementBase _parent,String _name)
    {
        super(SimInfo,_parent,_name);
        Vector v = new Vector();
        v.addElement(SimInfo.getResource("LIQUID_VAPOR_8"));
        v.addElement(SimInfo.getResource("AIR_6"));
        // The switch starts on LIQUID_VAPOR_8, so a new meter measures vapor until the user
        // selects air.
        particlesType=new TBoolswitchProperty(this,
                                      SimInfo.getResource("Particle_Type_3"),
                                      "Particle_Type",
                                      SimInfo.getResource("LIQUID_VAPOR_8"),
                                      v);
    }

    /** getting the colour of partcile according to type **/
    public Color getColor(){
       if(getDataSpeaker() == null)
           return Color.white;
       // getPartName returns an empty string while the ultrascope has no evaporation container,
       // and so the color falls through to white.
       String pt = ((TEvapUltrascope)getDataSpeaker()).getPartName(getLabel());
       if(pt.equals(SimInfo.getResource("air_24")))
           return Color.red;
       if(pt.equals(SimInfo.getResource("water_2")))
           return Color.cyan;
       if(pt.equals(SimInfo.getResource("methanol_9")))
           return Color.green;
       return Color.white;
    }
    /** getting the label to display in the meter according to the type **/
    public String getLabel(){
        // A switch value matching neither option gives an empty label, which getPartName passes
        // through unchanged.
        if(particlesType.getValue().equals(SimInfo.getResource("AIR_6")))
           return SimInfo.getResource("air_24");
        else if(particlesType.getValue().equals(SimInfo.getResource("LIQUID_VAPOR_8")))
           return SimInfo.getResource("vapor_46");
        else
           return "";
    }
    public void rfPropertiesChanged()
    {
       super.rfPropertiesChanged();
       TSpmRectMeterSight sight = (TSpmRectMeterSight)getSight(0);
       // The hint is set only when a data speaker is attached, but the name color and redraw flag
       // are always updated.
       if(getDataSpeaker() != null)
          sight.setHint(((TEvapUltrascope)getDataSpeaker()).getPartName(getLabel()));

       sight.setNameStringColor(Color.black);
       sight.setRedrawFlag(true);
    }
    public void run(){
       super.run();
       updateHint();
    }
    public void updateHint(){
       TSpmRectMeterSight sight = (TSpmRectMeterSight) getSight(0);
       if(getDataSpeaker() != null)
          sight.setHint(((TEvapUltrascope)getDataSpeaker()).getPartName(getLabel()));
    }
}
