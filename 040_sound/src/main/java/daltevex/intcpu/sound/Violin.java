/*
 * Violin instrument that may sit only under the sound root element. Its picture sight carries the
 * output terminal inherited from MusicalInstrument; sound handling comes from that base class
 * through the "violin" name.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class Violin extends MusicalInstrument
{

   public Violin(SimInfoCLASS SimInfo, TElementBase parent)
   {
      super(SimInfo,parent,"violin");
   }

   public TElementBase clone(TElementBase elParent)
   {
      return new Violin(super.SimInfo,elParent);
   }

   protected void fillParentTypesVector()
   {
    addParentType("daltevex.intcpu.sound.SoundRootElement");
   }

   protected void  fillSightVector()
   {
      ContactablePictureSight sight = new ContactablePictureSight(this,"violin.gif");
      Terminal t = (Terminal)term;
      // The terminal sits 20 pixels right of the picture's reference point, with no vertical
      // offset.
      t.setRefPoint(20,0);
      sight.addTerminal(t);
      addSight(sight);
   }

   public String getHumanName()
   {
      return ((Resources)super.SimInfo).getResource("Violin");
   }

   public void Initialize()
   {
      super.Initialize();
      if (isDefault())
         setUniqueName("Violin");
   }

   public boolean isSelectable()
   {
     return true;
   }
}
