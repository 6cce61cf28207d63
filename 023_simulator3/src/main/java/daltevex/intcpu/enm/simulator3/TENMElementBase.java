/*
 * Abstract base for elements that take part in the shared model. It holds the TThinker, the
 * Postman and an AccessManager, and it receives postman messages as a Recipient. getAccess and
 * manager.release() bracket every use of the model object, as setRefPoint shows. destroy removes
 * the element from the model and the postman, then triggers a recalculation.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.managers.AccessManager;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.enm.managers.Recipient;

public abstract class TENMElementBase extends TElementBase
    implements Recipient
{
   protected TThinker thinker;
   /**
    * Not assigned here; getAccess, destroy and setRefPoint all use it, so a subclass must set it
    * before any of them runs.
    */
   protected AccessManager manager;
   protected Vector compositElement=new Vector();
   protected Postman postman;
   public int layer=0;
   public TENMElementBase(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker, Postman postman)
   {
    super(simInfo, _parent);
    this.thinker=thinker;
    this.postman=postman;
  }

  protected boolean destroy()
    {
        // The element leaves the model and stops receiving messages before the recalculation, so
        // the new state no longer includes it.
        thinker.getModel().removeElement(manager);
        postman.removeRecipient(this);
        recalc();
        return super.destroy();
    }
   /**
    * Retries manager.getAccess() until it returns non-null, calling wait() between attempts and
    * ignoring whatever that throws. The caller must call manager.release() afterwards.
    */
   public Object getAccess() {
       Object obj;
       while ( (obj = manager.getAccess()) == null )
           {
               try
                {
                    wait();
                }catch (Throwable ex) {
            }
       }
       return obj;
   }
   /**
    * Measures horizontal gaps only and returns the smaller of |myLeft - targetRight| and |myRight
    * - targetLeft|. For example, me at x 0 to 50 and the target at 80 to 100 give 100 and 30, so
    * the result is 30. A tie takes the second value.
    */
   public int getDistanceTo (TElementBase target)
   {
       Rectangle myRect , targetRect;
       myRect = ( (TGraphObjectBase) getSight (SimInfo.simulator.sightMode)).globalGetRoughRect();
       targetRect = ( (TGraphObjectBase) target.getSight (SimInfo.simulator.sightMode)).
           globalGetRoughRect();
       int myLeft = myRect.x;
       int myRight = myRect.x + myRect.width;
       int targetLeft = targetRect.x;
       int targetRight = targetRect.x + targetRect.width;
       if (Math.abs(myLeft - targetRight)<Math.abs(myRight-targetLeft))
           return Math.abs(myLeft - targetRight);
       else return Math.abs(myRight - targetLeft);
   }
   public AccessManager getElementModelManager() {
       return manager;
   }
   public int getLayer()
   {
       return layer;
   }
   public void message(int code)
   {
   }
   public void processCollision (Point point, TElementBase target)
   {
   }
   public void recalc()
   {
       thinker.recalcState();
   }
   /**
    * Moves the model object inside an acquire/release pair; the base class setRefPoint is not
    * called.
    */
   public void setRefPoint(int x,int y)
   {
        ((EMElement)getAccess()).setRefPoint(x,y);
        manager.release();
   }
}
