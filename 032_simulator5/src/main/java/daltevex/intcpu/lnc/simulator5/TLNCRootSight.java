/*
 * Draws the simulator's working area: a frame sized from the applet window and, while running, an
 * image of all beams mixed by BeamCalculator. calculateBeams collects the polygon and colour of
 * every beam element that has a polygon. It hands them, with the root's brightness mode, to the
 * calculator. The result is cached in beamImage; showBeams rebuilds it lazily once Show clears it
 * on the simulator's update flag, and the two update methods rebuild it at once. dontDrawBeams
 * hides the beam layer while the frame is still drawn.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class TLNCRootSight extends TSightBase
{
   /**
    * Cached mixed image; null means showBeams must recalculate it before drawing.
    */
   Image beamImage = null;
   protected boolean dontDrawBeams = false;
   protected BeamCalculator beamCalculator = null;


   public TLNCRootSight(TElementBase aParent)
   {
      super(aParent);

      Rectangle r = getRoughRect();

      // Two pixels smaller each way than the frame, to match the image drawn at 1,1 inside the
      // border.
      beamCalculator = new BeamCalculator(r.width - 2, r.height - 2, super.SimInfo.applet);
   }



   public Image calculateBeams()
   {
       Vector elementsList = super.SimInfo.simulator.makeAllElementsList();

       Vector polygons = new Vector();
       Vector colors = new Vector();

       for (int i = 0; i < elementsList.size(); i++)
       {
          TElementBase el = (TElementBase) elementsList.elementAt(i);

          if (el instanceof TBeamElement)
          {
              TBeamElement be = (TBeamElement) el;

              java.awt.Polygon p = be.getPolygon();

              // Beams without a polygon are skipped. Both vectors get an entry together, so
              // polygon i always pairs with colour i.
              if (p != null)
              {
                polygons.addElement(p);
                colors.addElement(be.getColor());
              }
          }
       }

       return beamCalculator.process(polygons, colors, ((TLNCRootElement) parent).getBrightnessMode());
   }

   public boolean Contains(Point aPoint)
   {
      if (isHidden())
         return false;

      Rectangle r = getRoughRect();

      return r.contains(aPoint);
   }



   public void doDrawBeams()
   {
      dontDrawBeams = false;
   }

   public void dontDrawBeams()
   {
      dontDrawBeams = true;
   }



   protected Rectangle getRoughRect()
   {
      // Leaves 120 pixels at the right and 50 at the bottom of the applet. For example, an 800 by
      // 600 applet gives a 680 by 550 frame.
      int w = ((Component) super.SimInfo.applet).getSize().width - 120;
      int h = ((Component) super.SimInfo.applet).getSize().height - 50;

      // On Mac OS X the frame starts at 1,1 and is one pixel smaller in each direction.
      if (SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X) {
         return new Rectangle(1, 1, w - 1, h - 1);
      }
      else {
         return new Rectangle(0, 0, w, h);
      }
   }

   public void Initialize()
   {
      super.Initialize();
      if (!parent.isDefault())
      {
         putOnScreen();
      }
   }

   protected void Show(Graphics aGC)
   {
      Rectangle r = getRoughRect();
      aGC.setColor(Color.blue);
      aGC.drawRect(r.x, r.y, r.width, r.height - 1);

      // When stopped, or with exactly one prism, only the blue frame is drawn and the cached image
      // is left untouched.
      if (super.SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop || ((TLNCSimulator) super.SimInfo.simulator).getPrismAmount() == 1)
         return;

      // Clearing both the cache and the simulator's flag makes the image rebuild once per request,
      // inside showBeams.
      if (((TLNCSimulator) super.SimInfo.simulator).isEnableUpdateBeam())            // update beams by restore flag == true
      {
          beamImage = null;
          ((TLNCSimulator) super.SimInfo.simulator).enableUpdateBeam = false;  // clear update flag
      }

      if (! dontDrawBeams)
         showBeams(aGC);

      // The white inner border is drawn after the beams, so it stays on top of them.
      aGC.setColor(Color.white);
      aGC.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
   }


   public void showBeams(Graphics g)
   {
      if (beamImage == null)
         updateBeamImage();

      // updateBeamImage can return without building an image, so beamImage may still be null here.
      if (beamImage != null)
         g.drawImage(beamImage, 1, 1, null);
   }


   public void updateBeamImage()
   {
       // Same skip conditions as Show; updateBeamImageAbsolut does not apply them.
       if (super.SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop || ((TLNCSimulator) super.SimInfo.simulator).getPrismAmount() == 1)
          return;

       beamImage = calculateBeams();
       ((GEGraphObjectBase) this).setRedrawFlag(true);
   }

   public void updateBeamImageAbsolut()
   {
       beamImage = calculateBeams();
       ((GEGraphObjectBase) this).setRedrawFlag(true);
   }

} /* TLNCRootSight */
