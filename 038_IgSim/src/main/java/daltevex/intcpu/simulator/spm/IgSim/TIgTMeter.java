/*
 * Temperature meter that reads the temperature of the gas container it is attached to and reports
 * it in kelvin or Celsius, according to a switch property that defaults to kelvin. getData applies
 * the unit offset, and a single graph adapter plots that value in a window of plus or minus 100
 * around it, with a unit label that follows the switch.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;

public class TIgTMeter extends TIgMeter {
    ColoredTitleGraphValueAdapter value;
    public TBoolswitchProperty units;

    public TIgTMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent, "t_hs.gif", "TMeterDisplay");
        Vector v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("KELVIN"));
        v.addElement(((Resources) SimInfo).getResource("CELSIUS"));
        units = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Units_system"),
                "Units system",
                ((Resources) SimInfo).getResource("KELVIN"),
                v);
        value = new ColoredTitleGraphValueAdapter(0, 18,
                ((Resources) SimInfo).getResource("Degrees"),
                ((Resources) SimInfo).getResource("Temperature"),
                m_graphColor, m_graphTitleColor) {
            // Both bounds track the reading, so 300 gives an axis from 200 to 400.
            public double getMin() {
                return TIgTMeter.this.getData() - 100;
            }

            public double getMax() {
                return TIgTMeter.this.getData() + 100;
            }

            public double getValue() {
                return (TIgTMeter.this.getData());
            }

            public String getUnit() {
                // Any switch value other than the kelvin label gets the Celsius unit.
                if (TIgTMeter.this.units.getValue().equals(((Resources) TIgTMeter.this.SimInfo).getResource("KELVIN")))
                    return ((Resources) TIgTMeter.this.SimInfo).getResource("(Temp.)_°K");
                else
                    return ((Resources) TIgTMeter.this.SimInfo).getResource("(Temp.)_°C");
            }
        };
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TIgTMeter(SimInfo, _elParent);
    }

    /**
     * Celsius is taken as kelvin minus 273, so 300 K reads as 27; with no source attached the
     * result is just the offset, 0 or -273.
     */
    public double getData() {
        double v = 0;
        if (units.getValue().equals(((Resources) SimInfo).getResource("CELSIUS")))
            v = -273;
        if (getDataSpeaker() == null)
            return v;
        else {
            // The temperature comes from the container's first sight, not from the container
            // element itself.
            TIgGasContainerSight cs =
                    (TIgGasContainerSight) ((TIgGasContainer) getDataSpeaker()).getSight(0);
            return cs.getTemperature() + v;
        }
    }

    public GraphValue[] getGraphValues() {
        GraphValue[] array = {value};
        return array;
    }

    protected String getHumanName() {
        return ((Resources) SimInfo).getResource("Temperature_meter");
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault())
            setUniqueName("Temperature meter");
    }


}
