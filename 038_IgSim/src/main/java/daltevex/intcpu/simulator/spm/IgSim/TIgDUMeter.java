/*
 * Particle-count meter that reuses the ultrascope meter and replaces its graph value with one that
 * rounds the ultrascope's getDensity to a whole number.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TIgDUMeter extends TIgUMeter {

   public TIgDUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
      super(SimInfo, _parent, ((Resources)SimInfo).getResource("Nparticles"));

      // Assigned after super returns, so it replaces whatever value the superclass set up; the
      // window is plus or minus 50, so 312 gives 262 to 362.
      value = new ColoredTitleGraphValueAdapter(0., 18., ((Resources)SimInfo).getResource("N_particles"), ((Resources)SimInfo).getResource("Nparticles"), m_graphColor, m_graphTitleColor) {
         public double getMin() { return getData() - 50; }
         public double getMax() { return getData() + 50; }
         public double getValue() { return getData(); }
      };
   }

   public TElementBase clone(TElementBase _elParent)
   { return new TIgDUMeter(SimInfo, _elParent); }


   public double getData() {
      if(getDataSpeaker() == null)
         return 0;
      // Math.round yields a long, which is cast back to double so the graph shows whole counts.
      return (double)Math.round(((TIgUltrascope)getDataSpeaker()).getDensity());
   }

   protected String getHumanName() { return ((Resources)SimInfo).getResource("NParticles_Meter"); }

   public void Initialize() {
      super.Initialize();
      // Only the default instance gets this fixed unique name.
      if(isDefault()) setUniqueName("#Particles Meter");
   }

}
