/*
 * Particle-count meter that asks a TFreezUltrascope for the density of the currently selected
 * particle type, graphed on a 0 to 300 scale.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TFreezDUMeter extends TFreezUMeter {

  public TFreezDUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent, SimInfo.getResource("Nparticles"));
    value = new ColoredTitleGraphValueAdapter(0,300,SimInfo.getResource("N_particles"),
              SimInfo.getResource("Nparticles"), m_graphColor, m_graphTitleColor)
    {
      public double getValue() { return getData(); }

      // Adds the selected particle type to the graph label, so separate series for different types
      // can be told apart.
      public String getHumanName() { return humanName+"("+particlesType.getValue()+")"; }
    };
  }

  public TElementBase clone(TElementBase _elParent) {
    return new TFreezDUMeter(SimInfo, _elParent);
  }

  public double getData() {
    return ((TFreezUltrascope)getDataSpeaker()).getDensity(particlesType.getValue());
  }

  protected String getHumanName() {
    return SimInfo.getResource("NParticles_Meter");
  }

  public void Initialize() {
    super.Initialize();
    // Only the default instance gets this fixed unique name.
    if (isDefault()) setUniqueName("#Particles Meter");
  }

}
