/*
 * Meter that shows either the average speed or the average energy reported by the ultrascope it is
 * attached to, chosen by a two-way switch property. getData reads the chosen quantity, and each of
 * two graph adapters plots that reading in a window centred on it. getGraphValues returns only the
 * adapter that matches the switch. When properties change, the sight label is renamed to match
 * and, if a source is attached, fresh data is pulled first.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

public class TIgSUMeter extends TIgUMeter {
    /**
     * Graph adapters for speed (value1) and energy (value2); both read getData, so each shows its
     * own quantity only while the switch selects it.
     */
    ColoredTitleGraphValueAdapter value1, value2;
    TBoolswitchProperty meterType;

    public TIgSUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent, "Speed");
        value1 = new ColoredTitleGraphValueAdapter(0, 18,
                ((Resources) SimInfo).getResource("(S)_meter/sec"),
                ((Resources) SimInfo).getResource("Speed"),
                m_graphColor, m_graphTitleColor) {
            // The axis follows the reading: a speed of 500 gives a range of 300 to 700, so the
            // current value always sits in the middle.
            public double getMin() {
                return TIgSUMeter.this.getData() - 200;
            }

            public double getMax() {
                return TIgSUMeter.this.getData() + 200;
            }

            public double getValue() {
                return (TIgSUMeter.this.getData());
            }
        };

        value2 = new ColoredTitleGraphValueAdapter(0, 18,
                ((Resources) SimInfo).getResource("(E)_meV"),
                ((Resources) SimInfo).getResource("Energy"),
                m_graphColor, m_graphTitleColor) {
            // Energy uses a narrower window of plus or minus 50, so a reading of 40 gives an axis
            // from -10 to 90.
            public double getMin() {
                return TIgSUMeter.this.getData() - 50;
            }

            public double getMax() {
                return TIgSUMeter.this.getData() + 50;
            }

            public double getValue() {
                return (TIgSUMeter.this.getData());
            }
        };

        Vector v = new Vector();
        v.addElement(((Resources) SimInfo).getResource("Average_Speed"));
        v.addElement(((Resources) SimInfo).getResource("Average_Energy"));
        meterType = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Measuring_Quantity"),
                "Measuring Quantity",
                ((Resources) SimInfo).getResource("Average_Speed"),
                v);
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TIgSUMeter(SimInfo, _elParent);
    }

    /**
     * Returns 0 with no attached source or when the switch holds neither label; the cast relies on
     * the parent type being limited to the ultrascope.
     */
    public double getData() {
        String type = meterType.getValue();
        if (getDataSpeaker() == null)
            return 0;
        else {
            if (type.equals(((Resources) SimInfo).getResource("Average_Speed")))
                return ((TIgUltrascope) getDataSpeaker()).getSpeed();
            else if (type.equals(((Resources) SimInfo).getResource("Average_Energy")))
                return ((TIgUltrascope) getDataSpeaker()).getEnergy();
            else return 0;
        }
    }

    public GraphValue[] getGraphValues() {
        ColoredTitleGraphValueAdapter curvalue;
        // Any switch value other than the speed label falls through to the energy adapter.
        if (meterType.getValue().equals(((Resources) SimInfo).getResource("Average_Speed")))
            curvalue = value1;
        else
            curvalue = value2;

        GraphValue[] array = {curvalue};
        return array;

    }

    protected String getHumanName() {
        return ((Resources) SimInfo).getResource("Speed/Energy_Meter");
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault())
            setUniqueName("Speed/Energy Meter");
    }

    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
        // The cast relies on the rectangular sight added by the base class; the label stays empty
        // if the switch matches neither resource string.
        TSpmRectMeterSight sight = (TSpmRectMeterSight) getSight(0);
        String name = "";
        if (meterType.getValue().equals(((Resources) SimInfo).getResource("Average_Speed"))) name =
                ((Resources) SimInfo).getResource("Speed");
        if (meterType.getValue().equals(((Resources) SimInfo).getResource("Average_Energy"))) name =
                ((Resources) SimInfo).getResource("Energy");
        if (getDataSpeaker() != null)
            updateData();
        sight.setName(name);
        sight.setRedrawFlag(true);
    }
}
