/*
 * Meter that reports either the average speed or the average energy of the selected particle type
 * from a TFreezUltrascope, chosen through a two-option property. Separate graph values are kept
 * for speed and energy, and getGraphValues and the sight's name follow whichever option is
 * currently selected. The options are compared by their resource strings, so the same keys must be
 * used wherever they are read.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

public class TFreezSpeedUMeter extends TFreezUMeter{

  ColoredTitleGraphValueAdapter value1;
  /**
   * Holds the localized name of the chosen quantity, and every branch below compares against it.
   */
  TBoolswitchProperty mesFeature;

  public TFreezSpeedUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent, SimInfo.getResource("Speed"));
    Vector v = new Vector();
    v.addElement(SimInfo.getResource("average_speed"));
    v.addElement(SimInfo.getResource("average_energy"));
    mesFeature = new TBoolswitchProperty(this, SimInfo.getResource("Measuring_quantity"),
                                        "Measuring quantity",
                                        SimInfo.getResource("average_speed"), v);
    value = new ColoredTitleGraphValueAdapter(0,3,SimInfo.getResource("(S)_meter/sec"),
              SimInfo.getResource("Speed"), m_graphColor, m_graphTitleColor)
    {
      public double getValue() { return getData(); }

      // The graph range tracks the reading, for example 2 m/s gives limits of 1 to 3.
      public double getMin() { return getData()*0.5; }

      public double getMax() { return getData()*1.5; }

      public String getHumanName() { return humanName+"("+particlesType.getValue()+")"; }
    };
    // Energy series on a 0 to 100 scale, with the same moving limits as the speed series.
    value1 = new ColoredTitleGraphValueAdapter(0,100,SimInfo.getResource("(E)_meV"),
              SimInfo.getResource("Energy"), m_graphColor, m_graphTitleColor) {
      public double getValue() { return getData(); }

      public double getMin() { return getData()*0.5; }

      public double getMax() { return getData()*1.5; }

      public String getHumanName() { return humanName+"("+particlesType.getValue()+")"; }
    };
  }

  public TElementBase clone(TElementBase _elParent) {
    return new TFreezSpeedUMeter(SimInfo, _elParent);
  }

  public double getData() {
    String mf = mesFeature.getValue();
    if (mf.equals(SimInfo.getResource("average_speed"))) {
      return ((TFreezUltrascope)getDataSpeaker()).getSpeed(particlesType.getValue());
    }
    if (mf.equals(SimInfo.getResource("average_energy"))) {
      return ((TFreezUltrascope)getDataSpeaker()).getEnergy(particlesType.getValue());
    }
    // Returns 0 when the selected option matches neither resource string.
    return 0;
  }

  public GraphValue[] getGraphValues() {
    if (mesFeature.getValue().equals(SimInfo.getResource("average_energy"))) {
      GraphValue[] array = {value1};
      return array;
    }
    // Speed is the fallback for any value other than average energy.
    GraphValue[] array = {value};
    return array;
  }

  protected String getHumanName() {
    return SimInfo.getResource("Speed/Energy_Meter");
  }

  public void Initialize() {
    super.Initialize();
    if (isDefault()) setUniqueName("Speed/Energy Meter");
  }

  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    // Assumes sight 0 is a TSpmRectMeterSight and renames it to match the chosen quantity.
    TSpmRectMeterSight sight = (TSpmRectMeterSight)getSight(0);
    if (mesFeature.getValue().equals(SimInfo.getResource("average_speed"))) sight.setName(SimInfo.getResource("Speed"));
    if (mesFeature.getValue().equals(SimInfo.getResource("average_energy"))) sight.setName(SimInfo.getResource("Energy"));
    ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
  }
}
