/*
 * Draws a filter as a thin rectangle across its beam, turned to the beam's angle. setRefPoint
 * places it along the beam at a distance taken from the element's number, and it rebuilds the
 * rectangle taller when the beam's sight is wide. Contains and Show rotate the rectangle to the
 * current angle before hit-testing or painting.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.Rotator;

public class TFilterSight extends TResizableSight
{
   /**
    * Unrotated shape around the reference point. Every use rotates it first, because the beam
    * angle can change.
    */
   private FilterRect filterRect;

   public TFilterSight(TElementBase aParent)
   {
      super(aParent);

      // 4 wide and 24 tall, centred on the origin; this is the narrow-beam size.
      filterRect = new FilterRect(-2, -12, 4, 24);
   }




   public boolean Contains(Point aPoint)
   {
      filterRect.rotate(getAngle());
      return filterRect.contains(aPoint);
   }


   public double getAngle()
   {
      return ((TBeamElement) parent.getElParent()).getAngle();
   }


   protected Rectangle getMaxSightRect()
   {
      // Minimum and maximum are both the current bounds, so the sight keeps the rectangle's own
      // size.
      return getRoughRect();
   }

   protected Rectangle getMinSightRect()
   {
      return getRoughRect();
   }


   protected Rectangle getRoughRect()
   {
      return filterRect.getBounds();
   }




   public void Initialize()
   {
      super.Initialize();
      if (! parent.isDefault())
      {
         putOnScreen();
      }
   }

   
   public void setRefPoint(int aX, int aY)
   {
      filterRect.rotate(getAngle());
      placeHotSpots();

      // Example: filter number 2 on a narrow beam sits 18 + 2*4 = 26 pixels along the beam; on a
      // wide beam the 20 extra pixels make it 46.
      int d = 18 + ((TFilterElement) parent).getNumber() * 4;

      TBeamSight beamSight = (TBeamSight) parent.getElParent().getSight(super.SimInfo.simulator.sightMode);
      if (beamSight.isWide()) 
      {
         d = d + 20;
         // Wide beams get a 44-tall rectangle so the filter still spans the beam.
         filterRect = new FilterRect(-2, -22, 4, 44);
      }
      else
      {
         filterRect = new FilterRect(-2, -12, 4, 24);
      }

      
      // Rotator turns the distance d into x and y offsets along the beam's angle.
      super.setRefPoint(Rotator.getX(d, getAngle()), Rotator.getY(d, getAngle()));
   }


   protected void Show(Graphics aGC)
   {
      filterRect.rotate(getAngle());
      filterRect.fill(aGC, ((TFilterElement) parent).getColor());
   }

} /* TFilterSight */
