/*
 * Root element of this simulator: it draws through its own sight, is not selectable, and clone
 * returns null, so no copy is made.
 */
package daltevex.intcpu.enm.simulator6;

import java.util.Enumeration;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TENMRootElement extends TElementBase
{
  public TENMRootElement(SimInfoCLASS _SI,TElementBase _parent)
  {
    super(_SI,_parent);
  }

  public TElementBase clone(TElementBase _elParent) {

    return null;
  }

  protected void fillSightVector()
  {
    addSight( new TENMRootSight( this ) );
  }

  public int getBallsAmount()
  {
    Enumeration e = childElements.elements();

    while ( e.hasMoreElements() )
    {
      // Stops at the first ball among direct children, so the result is only ever 0 or 1.
      if ( e.nextElement()  instanceof TBallElement) return 1;
    }

    return 0;
  }

  public boolean isSelectable()
  {
    return false;
  }
}
