/*
 * Property that holds the chosen waveform by name and hands out a fresh periodic function for it.
 * Its three forms are keyed by resource-looked-up display names, and its editor is a
 * WaveFormPropertyControl over the same table.
 */
package daltevex.intcpu.sound;

import java.awt.Container;
import java.awt.Insets;
import java.util.Hashtable;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;
import daltevex.intcpu.math.Multivibrator;
import daltevex.intcpu.math.PeriodicFunction;
import daltevex.intcpu.math.Sinus;
import daltevex.intcpu.math.Triangular;

public class WaveFormProperty extends TPropertyBase
{
   protected String waveForm;
   private Hashtable waveForms;

   public static final int formWidth         = 100;
   public static final int formHeight        = 30;

   //~ Constructors ///////////////////////////////////////////////////////////////////////////////

   public WaveFormProperty(TElementBase parent, String name, String uName, String waveForm)
   {
      super(parent,name,uName);
      this.waveForm = waveForm;
      waveForms = new Hashtable();
      // All three forms are built with the same two arguments, 10 and 1/15.
      waveForms.put(((Resources)super.SimInfo).getResource("Sine"),new Sinus(10,0.066666666666666666666666666666666666667));
      waveForms.put(((Resources)super.SimInfo).getResource("Square"),new Multivibrator(10,0.066666666666666666666666666666666666667));
      waveForms.put(((Resources)super.SimInfo).getResource("Triangular"),new Triangular(10,0.066666666666666666666666666666666666667));
   }

   /**
    * Disabled and hidden states are applied after the control is added, so a new control matches
    * the property's current state.
    */
   public void createOwnTypeControl(Container _cParent, Insets ins)
   {
      cParent = _cParent;
      _cParent.add(control = new WaveFormPropertyControl(this,_cParent,ins,waveForms));
      if (!isEnabled)
         disable();
      if (isHidden)
         Hide();
   }

   public void Externalize(SaveRestoreManager srm)
   {
      srm.saveField("waveForm",waveForm);
      super.Externalize(srm);
   }

   /**
    * Returns a clone, so a caller can change the function without affecting the stored one. The
    * result is null when waveForm matches none of the display names, e.g. a saved name from a
    * different resource set.
    */
   public PeriodicFunction getFunction()
   {
      Object obj = waveForms.get(waveForm);
      if (obj instanceof PeriodicFunction)
        return (PeriodicFunction)((PeriodicFunction)obj).clone();
      else
       return null;
   }

   public String getValue()
   {
      return waveForm;
   }

   public String[] getValueInString()
   {
      String[] res = new String[1];
      res[0] = waveForm;
      return res;
   }

   /**
    * The current waveForm is passed as the fallback argument to getString.
    */
   public void Internalize(SaveRestoreManager srm)
   {
      waveForm = srm.getString("waveForm",waveForm);
      super.Internalize(srm);
   }

   /**
    * Null is rejected with a message on stderr; any other string is stored without checking it
    * against the table.
    */
   public void setValue(String waveForm)
   {
      if (waveForm == null)
      {
         System.err.println("incorrect value in WaveFormProperty.setValue");
         return;
      }
      this.waveForm = waveForm;
   }

   public void setValueByString(String[] value)
   {
      // Only the first element is used.
      setValue(value[0]);
   }
}
