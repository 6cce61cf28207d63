/*
 * Base for placeable elements that also receive postman messages: it holds the shared thinker and
 * postman and the access manager of the element's model object. Destroying an element removes it
 * from the model and the postman, then recomputes. getAccess loops until the manager hands out the
 * object.
 */
package daltevex.intcpu.enm.simulator5;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.managers.AccessManager;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.enm.managers.Recipient;

public abstract class TENMElementBase extends TElementBase implements Recipient
{
//-------------- TICPU fields

  protected TThinker thinker;
  protected AccessManager manager;
  protected Postman postman;

//-------------- Methods

  public TENMElementBase(SimInfoCLASS simInfo,TElementBase _parent,TThinker thinker,
    Postman postman)
  {
    super(simInfo,_parent);
    this.thinker = thinker;
    this.postman = postman;
  }

  protected boolean destroy()
  {
    // Removes the model object and unregisters, then recomputes so the result no longer includes
    // this element.
    thinker.getModel().removeElement(manager);
    postman.removeRecipient(this);
    recalc();
    return super.destroy();
  }

  public Object getAccess()
  {
    Object obj;
    // Loops until the manager returns a non-null object.
    while ((obj = manager.getAccess()) == null)
    {
      try
      {wait();} catch (Throwable e) {}
    }
    return obj;
  }

  /**
   * Ignores every code by default; subclasses choose the codes they react to.
   */
  public void message(int code)
  {
  }

  public void recalc()
  {
    thinker.recalcState();
  }
}
