/*
 * Provides the root element's view: a rectangle sized from the applet, used for hit testing and
 * drawn as a blue outline. Its size is set only in Initialize, so the rectangle has zero width and
 * height until then.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class RootSight extends TSightBase
{
   protected int simWidth;
   protected int simHeight;

   public RootSight(TElementBase parent)
   {
      super(parent);
   }

   public boolean Contains(Point point)
   {
      // A hidden sight contains no point.
      if (isHidden())
         return false;
      return getRoughRect().contains(point);
   }

   /**
    * A new rectangle is built on each call. On MACOS_X its origin is (1,1); on other systems it is
    * (0,0).
    */
   protected Rectangle getRoughRect()
   {
      // OS type 3 gets a one-pixel offset
      if(SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X)
      {
         return new Rectangle(1, 1, simWidth, simHeight);
      }
      else 
      {
         return new Rectangle(0, 0, simWidth, simHeight);
      }
   }

   public void Initialize()
   {
      super.Initialize();
      if(!parent.isDefault())
         putOnScreen();
      // The size is the applet size minus 90 horizontally and 50 vertically. For example, an 800
      // by 600 applet gives 710 by 550.
      simWidth = ((Component)SimInfo.applet).getSize().width - 90  ;  
      simHeight =((Component) SimInfo.applet).getSize().height - 50 ;
   }

   protected void Show(Graphics gc)
   {
      Rectangle r = getRoughRect();
      gc.setColor(Color.blue);
      gc.drawRect(r.x, r.y, r.width, r.height);
   }
}
