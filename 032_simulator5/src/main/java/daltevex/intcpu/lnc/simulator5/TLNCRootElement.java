/*
 * Root of the simulator's element tree. It holds the brightness option that controls how beams are
 * mixed into the picture. Its TLNCRootSight passes getBrightnessMode to the beam calculator. Any
 * property change forces that sight to rebuild the beam image and redraw.
 */
package daltevex.intcpu.lnc.simulator5;

import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;

public class TLNCRootElement extends TElementBase
{
   /**
    * Holds one of three localised strings; threshold brightness is the initial choice.
    */
   TBoolswitchProperty propBrightness = null;
   
   public TLNCRootElement(SimInfoCLASS aSimInfo, TElementBase aParent)
   {
      super(aSimInfo, aParent);
      
      
      Vector v = new Vector();
      
      v.addElement(((Resources) super.SimInfo).getResource("Relative_brightness"));
      v.addElement(((Resources) super.SimInfo).getResource("Threshold_brightness"));
      v.addElement(((Resources) super.SimInfo).getResource("3-beams_optimized_brightne"));
      propBrightness = new TBoolswitchProperty(this, ((Resources) super.SimInfo).getResource("Options"), "PropBrightness", ((Resources) super.SimInfo).getResource("Threshold_brightness"), v);
      
      this.setUniqueName("simulator");
	  this.setHumanName(((Resources) super.SimInfo).getResource("Simulatror_root_name"));
   }

   /**
    * The root produces no copy, so callers get null.
    */
   public TElementBase clone(TElementBase aParent)
   {
      return null;
   }


   protected void fillSightVector()
   {
      addSight(new TLNCRootSight(this));
   }

   /**
    * Returns 0 for relative, 1 for threshold and 2 for any other value, which includes the
    * three-beam option.
    */
   public int getBrightnessMode()
   {

      if (propBrightness.getValue().equals(((Resources) super.SimInfo).getResource("Relative_brightness"))) {
         return 0;
      }
      else if (propBrightness.getValue().equals(((Resources) super.SimInfo).getResource("Threshold_brightness"))) {
         return 1;
      }
      else {
         return 2;
      }
   }

   public boolean isRelativeBrightness()
   {
      return propBrightness.getValue().equals(((Resources) super.SimInfo).getResource("Relative_brightness"));
   }

   public boolean isSelectable()
   {
      // The root can never be selected.
      return false;
   }

   public boolean isThresholdBrightness()
   {
      return propBrightness.getValue().equals(((Resources) super.SimInfo).getResource("Threshold_brightness"));
   }

   public void rfPropertiesChanged()
   {
      // Uses updateBeamImageAbsolut rather than updateBeamImage, so a new mode takes effect even
      // when the simulator is stopped or has one prism. updateBeamImage skips both of those cases.
      super.rfPropertiesChanged();

      ((TLNCRootSight) getSight(super.SimInfo.simulator.sightMode)).updateBeamImageAbsolut();

      ((GEGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
   }

} /* TLNCRootElement */
