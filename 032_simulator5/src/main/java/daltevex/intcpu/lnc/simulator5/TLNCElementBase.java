/*
 * Base for simulator elements that are backed by an LNCObject inside a TThinker's model and sit on
 * a numbered layer. Moving the element passes its reference point on to that object. Destroying it
 * removes the object from the model and makes the thinker recalculate.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.LNCObject;

public abstract class TLNCElementBase extends TElementBase
{
   protected LNCObject object;
   /**
    * Set only by the three-argument constructor. Both destroy and recalc call through it.
    */
   protected TThinker thinker;
   /**
    * TLNCSightBase.collisionDetected lets elements collide only when they are on the same layer.
    */
   public int layer = 0;

   public TLNCElementBase(SimInfoCLASS aSimInfo, TElementBase aParent)
   {
      super(aSimInfo, aParent);
   }

   public TLNCElementBase(SimInfoCLASS aSimInfo, TElementBase aParent, TThinker aThinker)
   {
      super(aSimInfo, aParent);
      this.thinker = aThinker;
   }


   protected boolean destroy()
   {
      thinker.getModel().remove(object);
      // Recalculation follows removal, so the thinker's new state no longer includes this object.
      recalc();
	   return super.destroy();
   }

   public int getLayer()
   {
      return layer;
   }

   public void message(int aCode)
   {

   }

   public void processCollision(Point aPoint, TElementBase aCollisionElement)
   {

   }


   public void recalc()
   {
      thinker.recalcState();
      if (this instanceof TBeamElement)
         return;
   }


   public void setInitialHeight(int aY)
   {
      // Twice the distance from midY, so the sight spans equally above and below the midline. For
      // example, midY 200 and aY 170 give 60.
      int h = (Math.abs(aY - ((TLNCSimulator) super.SimInfo.simulator).midY)) * 2;

      TSightBase sight = getSight(super.SimInfo.simulator.sightMode);

      if (sight instanceof TLNCSightBase)
         ((TLNCSightBase) sight).setHeight(h);
   }


   public void setRefPoint(int aX, int aY)
   {
      object.setRefPoint(aX, aY);
   }



} /* TLNCElementBase */
