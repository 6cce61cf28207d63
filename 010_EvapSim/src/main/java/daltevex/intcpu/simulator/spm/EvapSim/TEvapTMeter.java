/*
 * A temperature meter for the evaporation simulation. The constructor replaces the inherited
 * particle-type property with a three-way choice (liquid, liquid-vapor, air) and adds a
 * Kelvin/Celsius unit switch. A graph value adapter reads getData and takes its unit label from
 * that same switch. getData asks the container data speaker for the temperature of the meter's
 * upper or lower region. run waits for a free display element, reserves it and shows this meter's
 * hint on its first sight; destroy releases that reservation.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

import java.util.Vector;

/**
 * Temperature meter rf-class
 */


public class TEvapTMeter extends TEvapMeter {
    public TBoolswitchProperty units;


    public TEvapTMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent, "Temperature_1", "t_hs.gif", null);

        // Drop the inherited particle-type property from the property list before the field is
        // reassigned, so the old entry is no longer listed.
        elementProperties.removeElement(particlesType);
        Vector values = new Vector();
        values.addElement(SimInfo.getResource("LIQUID_3"));
        values.addElement(SimInfo.getResource("LIQUID_VAPOR_8"));
        values.addElement(SimInfo.getResource("AIR_6"));
        particlesType=new TBoolswitchProperty(this, SimInfo.getResource("Measure_Temperature_Of_6"),
                                              "Measure_Temperature_1_Of", SimInfo.getResource("LIQUID_VAPOR_8"), values);

        values = new Vector();
        values.addElement(SimInfo.getResource("KELVIN_9"));
        values.addElement(SimInfo.getResource("CELSIUS_10"));
        units=new TBoolswitchProperty(this, SimInfo.getResource("Units_system_11"),
                                              "Units_system", SimInfo.getResource("KELVIN_9"), values);

        // getValue delegates to getData, so the graph shows the same unit offset as the meter.
        // getUnit rereads the units switch on every call, so a later change of units also changes
        // the label.
        value=new ColoredTitleGraphValueAdapter(200, 400, SimInfo.getResource("grad_C_14"), SimInfo.getResource("Temperature_1"),
                                                m_graphColor, m_graphTitleColor) {
            public double getValue() {
                return getData();
            }

            public String getUnit() {
                if(units.getValue().equals(SimInfo.getResource("KELVIN_9")))
                    return SimInfo.getResource("(Temp.)_°K_17");
                else
                    return SimInfo.getResource("(Temp.)_°C_18");
            }
        };
    }


    /**
     * Builds a new meter with constructor defaults under the given parent.
     */
    public TElementBase clone(TElementBase _elParent) {
        return new TEvapTMeter(SimInfo, _elParent);
    }


    /**
     * Releases the reserved display so another meter can claim it. run() may not have set
     * m_display yet.
     */
    public boolean destroy() {
        if (m_display != null)
            ((TEvapTMeterDisplay)m_display).setFree();
        return super.destroy();
    }


    public double getData() {
        double offset;
        // Celsius is Kelvin minus 273, so 373 K reads as 100.
        if(units.getValue().equals(SimInfo.getResource("CELSIUS_10"))) offset=-273.0;
        else offset=0.0;
        // Liquid is read only from the lower region and the other types only from the upper one.
        // For example, AIR on a lower meter (m_isUpper false) returns 0.0 instead of a
        // temperature.
        if(particlesType.getValue().equals(SimInfo.getResource("LIQUID_3")) && m_isUpper ||
           !particlesType.getValue().equals(SimInfo.getResource("LIQUID_3")) && !m_isUpper) return 0.0;
        return ((TEvapContainer)getDataSpeaker()).getTemperature(m_isUpper)+offset;
    }


    public String getHint() {
        String hint=super.getHint();
        // An empty hint falls back to the container's liquid name, or to a vapor text when no data
        // speaker is attached.
        if(hint.equals(""))
            if(getDataSpeaker()!=null) return ((TEvapContainer)getDataSpeaker()).liquid.getValue();
            else return SimInfo.getResource("vapor_46");
        else return hint;
    }


    public void Initialize() {
        super.Initialize();

        // Only an element still marked default gets the generic name, so a name set elsewhere is
        // kept.
        if(isDefault()) setUniqueName(SimInfo.getResource("Temperature_Meter_1"));
    }


    public void run() {
        super.run();

        // Poll every 100 ms until the first display element exists. An interrupt ends the wait
        // early.
        m_display=null;
        try {
            while(m_display==null) {
                m_display=(TEvapTMeterDisplay)SimInfo.simulator.getElementByName("TMeterDisplay1");
                Thread.sleep(100);
            }
        }
        catch(InterruptedException e) {
            System.out.println(""+e);
        }

        // If another meter already reserved the first display, this meter polls for the second
        // display and reserves that one instead.
        if(!((TEvapTMeterDisplay)m_display).isFree()) {
            m_display=null;
            try {
                while(m_display==null) {
                    m_display=(TEvapTMeterDisplay)SimInfo.simulator.getElementByName("TMeterDisplay2");
                    Thread.sleep(100);
                }
            }
            catch(InterruptedException e) {
                System.out.println(""+e);
            }
        }

        ((TEvapTMeterDisplay)m_display).setReserve();

        // The display's first sight may not exist yet, so poll until it does before showing it and
        // setting the hint.
        TSightBase sight=null;
        try {
            while(sight==null) {
                sight=m_display.getSight(0);
                Thread.sleep(100);
            }
        }
        catch(InterruptedException e) {
            System.out.println(""+e);
        }
        if(sight.isHidden()) sight.putOnScreen();
        ((TSpmMeterDisplaySight)m_display.getSight(0)).setHint(getHint());

        // Push the current reading once the display is in place.
        updateData();
    }
}
