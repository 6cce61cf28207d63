/*
 * The top element of the simulation: it cannot be selected, it draws itself through a RootSight,
 * and storage elements name it as their parent type.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

public class RootElement extends TElementBase
{
  public RootElement (TSimulatorBase parent)
  {
    super (parent);
  }
//==============================================
  public TElementBase clone (TElementBase elParent)
  {
    // Returns null, so a root is copied only through the overload that takes a simulator parent.
    return null;
  }
//==============================================
  public TElementBase clone (TSimulatorBase simParent)
  {
    return new RootElement (simParent);
  }
//==============================================
  protected void fillSightVector ()
  {
    addSight (new RootSight (this));
  }
//==============================================
  public boolean isSelectable ()
  {
    return false;
  }
//==============================================
}
