/*
 * The insulator variant that passes 2 to TInsulatorElement and names its default element
 * Insulator2.
 */
package daltevex.intcpu.enm.simulator3;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.managers.Postman;

public class TIns2Element extends TInsulatorElement
{
  public TIns2Element(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker, Postman postman)
  {
    super(2,simInfo,_parent,thinker, postman);
  }

  /**
   * Copies share this element's thinker and postman but take the given parent.
   */
  public TElementBase     clone(TElementBase _elParent)
  {
    return new TIns2Element(SimInfo,_elParent,thinker, postman);
  }

  public void      Initialize()
  {
    super.Initialize();

    if(isDefault())
    {
      setUniqueName("Insulator2");
      setHumanName(((Resources)SimInfo).getResource("Insulator2"));
      return;
    }
  }

}
