/*
 * Abstract base for a barrier element with three editable properties: a barrier type that chooses
 * imaginary or membrane, an on/off switch for the imaginary barrier, and a hole radius. Both
 * constructors share constructorBody to create these properties, with labels taken from the
 * localized resources. When the properties change, the hole radius is disabled for the imaginary
 * type and enabled for the membrane type, and the first sight is flagged for redraw.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TAdjustableDoubleProperty;

public abstract class TDiffusBarrier extends TElementBase {

   public TDiffusBarrier (SimInfoCLASS SimInfo) {

      super (SimInfo, null);
      constructorBody ();
   }

   public TDiffusBarrier (SimInfoCLASS _simInfo, TElementBase _parent) {

      super (_simInfo, _parent);
      constructorBody ();
   }

   private void constructorBody () {

      // The option lists hold localized strings, and rfPropertiesChanged compares the chosen value
      // against these same strings.
      Vector options = new Vector ();
      options.addElement (((Resources)SimInfo).getResource ("imaginary"));
      options.addElement (((Resources)SimInfo).getResource ("membrane"));
      barrierType = new TBoolswitchProperty (this, 
         ((Resources)SimInfo).getResource ("Barrier_Type"),
         "Barrier Type",
         ((Resources)SimInfo).getResource ("imaginary"), 
         options);

      options = new Vector ();
      options.addElement (((Resources)SimInfo).getResource ("ON"));
      options.addElement (((Resources)SimInfo).getResource ("OFF"));

      switchImaginary = new TBoolswitchProperty (this, 
         ((Resources)SimInfo).getResource ("Switch_Imaginary_Barrier"),
         "Switch Imaginary Barrier",
         ((Resources)SimInfo).getResource ("ON"), 
         options);

      holeRad = new TAdjustableDoubleProperty (this,
         ((Resources)SimInfo).getResource ("Barrier_Hole_Radius"),
         "Barrier Hole Radius", 0.0, 50.0, 1.0, 0.0);
   }

   /**
    * Barriers refuse deletion but stay selectable.
    */
   public boolean isDeletable () {
      return false;
   }

   public boolean isSelectable () { return true; }

   public void rfPropertiesChanged () {
      
      // The base handling runs first; after it, the hole radius availability follows the barrier
      // type.
      super.rfPropertiesChanged ();

      // A value that matches neither localized string leaves the enabled state of holeRad
      // unchanged.
      if (barrierType.getValue ().equals 
          (((Resources)SimInfo).getResource ("imaginary")))
            holeRad.disable ();

      if (barrierType.getValue ().equals
         (((Resources)SimInfo).getResource ("membrane")))
            holeRad.enable ();

      ((GEGraphObjectBase)getSight (0)).setRedrawFlag (true);
   }

   public TBoolswitchProperty barrierType;
   public TBoolswitchProperty switchImaginary;
   public TAdjustableDoubleProperty holeRad;

}
