/*
 * The insulator variant that passes 1 to TInsulatorElement and names its default element
 * Insulator1.
 */
package daltevex.intcpu.enm.simulator3;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.managers.Postman;

public class TIns1Element extends TInsulatorElement
{
  public TIns1Element(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker, Postman postman)
  {
    super(1,simInfo,_parent,thinker, postman);
  }


  /**
   * Copies share this element's thinker and postman but take the given parent.
   */
  public TElementBase     clone(TElementBase _elParent)
  {
    return new TIns1Element(SimInfo,_elParent,thinker,postman);
  }

  public void      Initialize()
  {
    super.Initialize();

    if(isDefault())
    {
      setUniqueName("Insulator1");
      setHumanName(((Resources)SimInfo).getResource("Insulator1"));
      return;
    }
  }
}
