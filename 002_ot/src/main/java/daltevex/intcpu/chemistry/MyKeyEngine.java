package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TKeyEngine;
import daltevex.intcpu.cs.TSightBase;

/**
  *
 *  Special Key Engine, needed for creating of highlight rectangular
 *  of complex sight, that contains other sights.
 *  Key-operated application.
 *
 */
public class MyKeyEngine extends TKeyEngine
{
  public MyKeyEngine(SimInfoCLASS simInfo)
  {
    super(simInfo);
  }

  /** Move selected elements according to key
   *  @param key pressed key code.
   */
   protected void moveSelectedElements(int key)
   {
     // The first two entries of moveElemComs are skipped; the rest are element names.
     int count = moveElemComs.length - 2;
     TSightBase [] sights = new TSightBase[count];
     for (int i = 0; i < count; i++)
     {
       TElementBase el = SimInfo.simulator.getElementByName(moveElemComs[i + 2]);
       // Names that no longer resolve to an element are kept as null slots and skipped below.
       if (el == null)
          sights[i] = null;
       else
          sights[i] = el.getCurrentSight();
     }

     for (int i = 0; i < count; i++)
     {
       // Starting the move on every sight before the key move lets each one record its last good
       // position and track bad positions. Ending it afterwards moves any sight left in a bad
       // position back.
       if (sights[i] != null)
         sights[i].rfStartMoving();
     }

     super.moveSelectedElements(key);

     for (int i = 0; i < count; i++)
     {
       if (sights[i] != null)
         sights[i].rfEndMoving();
     }
   }
}
