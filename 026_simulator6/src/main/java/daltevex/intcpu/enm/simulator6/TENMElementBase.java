/*
 * Base for elements backed by a model element behind an AccessManager. A caller locks the element
 * via getAccess, changes it, calls manager.release, then calls recalc so the thinker recomputes.
 * destroy removes the model element, unsubscribes from the postman and recomputes, so the
 * remaining state no longer includes it.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.managers.AccessManager;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.enm.managers.Recipient;

public abstract class TENMElementBase extends TElementBase implements Recipient
{
  protected TThinker thinker;
  protected AccessManager  manager;
  protected Vector compositElement = new Vector();
  protected Postman postman;
  public int layer = 0;

  public TENMElementBase( SimInfoCLASS _SI, TElementBase _parent, TThinker _m, Postman _p )
  {
    super( _SI, _parent );
    thinker = _m;
    postman = _p ;
  }

  protected boolean destroy()
  {
    thinker.getModel().removeElement(manager);
    postman.removeRecipient(this);
    recalc();
    return super.destroy();
  }

  public Object getAccess()
  {
    Object obj = null;
    // Polls every 50 ms until the manager hands out the element. Each successful call must be
    // paired with manager.release, as setRefPoint here does.
    do
    {
      obj = manager.getAccess();
      if(obj==null)
    try
    {
        Thread.sleep(50);
    }
    catch(Throwable t){}
    }
    while(obj==null);
    return obj;
  }

  public AccessManager getElementModelManager()
  {
    return manager;
  }

  public int getLayer()
  {
    return layer;
  }

  public void message(int code) {}
  public void processCollision(Point p,TElementBase el) {}

  public void recalc()
  {
    thinker.recalcState();
  }

  public void setRefPoint(int x,int y)
  {
    ((EMElement)getAccess()).setRefPoint(x,y);
    manager.release();
  }
}
