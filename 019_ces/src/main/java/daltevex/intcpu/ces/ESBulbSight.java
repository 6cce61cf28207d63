/*
 * Draws a bulb in two sights. Sight 0 shows the bulb image and a light oval whose colour follows
 * the current. Sight 1 shows, in run mode, a yellow circle sized by power, plus optional numeric
 * labels. Initialize calls createLightImages to fill defLightRects, and rotate picks lightRect
 * from them for the current quarter turn. rfClock recolours the light when the current changes. In
 * run mode getRoughRect widens the element's rectangle to enclose the brightness circle; a flag
 * set by the map engine suppresses this for one call.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

// Light bulb
public class ESBulbSight extends ESRotatableSight
{
  //-------------------------------------------------------------------------
  ESBulb    parent             = null   ;
  Image     lightImage         = null   ;
  /**
   * Oval the light is filled into on sight 0; rotate sets it from defLightRects, so it stays null
   * until rotate has run.
   */
  Rectangle lightRect          = null   ;
   /**
    * White with a yellow tint from makeLightImage, or gray once the bulb counts as broken.
    */
   Color     lightColor         = Color.white   ;
  /**
   * One light oval per quarter turn, indexed 0 to 3 by rotate.
   */
  Rectangle []defLightRects    = new Rectangle[4];
  //-------------------------------------------------------------------------

  // when set, the next getRoughRect() call returns the plain rectangle
  public boolean is_getRoughRect_asked_by_mapEngine = false;

  /**
   * Current at the last recolour; rfClock recolours only when the current moves by more than 1e-11
   * from it.
   */
  double oldCurrent = 0;

  public int radius  = -1;   // radius of the brightness circle, -1 if not drawn yet
  //-------------------------------------------------------------------------
   private static final double MAX_BRIGHTNESS_POWER = 1.7;
   /**
    * getYellowness maps power 0 to MAX_BRIGHTNESS_POWER linearly onto MIN_BRIGHTNESS to
    * MAX_BRIGHTNESS, clamping at the top.
    */
   private static final int    MIN_BRIGHTNESS       = 16 ;
   private static final int    MAX_BRIGHTNESS       = 255;
  //-------------------------------------------------------------------------

  public ESBulbSight(ESElementBase _parent)
   {
   super(_parent);

   parent = (ESBulb) _parent;
   }

  //-------------------------------------------------------------------------

  public boolean bulbOnlyContains(Point _p)
  {
     // Bounds are inclusive on all four edges, and lightRect must already be set by rotate.
     Rectangle r = lightRect;
    if (_p.x >= r.x && _p.x <= r.x + r.width)
       if (_p.y >= r.y && _p.y <= r.y + r.height)
          return true;
    return false;
   }

  //-------------------------------------------------------------------------

  public boolean Contains(Point _p)
  {
   // Goes through getRoughRect, so in run mode the hit area includes the brightness circle, and a
   // pending map-engine flag is consumed by this call.
   Rectangle   r  = getRoughRect();
   if (_p.x >= r.x && _p.x <= r.x + r.width)
     if (_p.y >= r.y && _p.y <= r.y + r.height)
      return true;
   return false;
  }

  //-------------------------------------------------------------------------
  void createLightImages()
  {
   // Socket bulbs reuse one oval for turns 0 and 2 and one for turns 1 and 3, the latter shifted
   // up by 2 pixels. Free bulbs get a separate oval per turn, with width and height swapped for
   // sideways turns.
   if (parent instanceof ESBulb_S)
    if (parent.kind.equals("tall"))
     {
     defLightRects[0] = new Rectangle(-13,-38 , 26,50 );
     defLightRects[1] = new Rectangle(-13,-40 , 26,50 );
     defLightRects[2] = defLightRects[0];
     defLightRects[3] = defLightRects[1];
     }
    else
     {
     defLightRects[0] = new Rectangle(-15,-29 , 30,32 );
     defLightRects[1] = new Rectangle(-15,-31 , 30,32 );
     defLightRects[2] = defLightRects[0];
     defLightRects[3] = defLightRects[1];
     }
   else
    if (parent.kind.equals("tall"))
     {
     defLightRects[0] = new Rectangle(-15,-30 , 28,50 );
     defLightRects[1] = new Rectangle(-20,-14 , 50,28 );
     defLightRects[2] = new Rectangle(-15,-20 , 28,50 );
     defLightRects[3] = new Rectangle(-30,-15 , 50,28 );
     }
    else
     {
     defLightRects[0] = new Rectangle(-15,-25 , 30,32 );
     defLightRects[1] = new Rectangle(-7 ,-15 , 32,30 );
     defLightRects[2] = new Rectangle(-15,-7  , 30,32 );
     defLightRects[3] = new Rectangle(-25,-15 , 32,30 );
     }
   }
  //-------------------------------------------------
  ESImageInfo []get4ImagesNames()
  {
   ESImageInfo []info = new ESImageInfo[4];
   // Sight 0 gets the realistic images, any other sight the alternative ones. Socket bulbs repeat
   // one vertical and one horizontal image for opposite turns, while free realistic bulbs have an
   // image per direction.
   if (parent instanceof ESBulb_S)
    if (parent.kind.equals("tall"))
     {
     if (parent.elementSights.indexOf(this)==0)
      {
      info[0] = new ESImageInfo("bulbTallRealV_S.gif",true);
      info[1] = new ESImageInfo("bulbTallRealG_S.gif",true);
      info[2] = new ESImageInfo("bulbTallRealV_S.gif",true);
      info[3] = new ESImageInfo("bulbTallRealG_S.gif",true);
      }
     else
      {
      info[0] = new ESImageInfo("bulbTallChemV.gif", true); // alter
      info[1] = new ESImageInfo("bulbTallChemG.gif" , true);
      info[2] = new ESImageInfo("bulbTallChemV.gif", true);
      info[3] = new ESImageInfo("bulbTallChemG.gif" , true);
      }
     }
    else
     {
     if (parent.elementSights.indexOf(this)==0)
      {
      info[0] = new ESImageInfo("bulbRoundRealV_S.gif",true);
      info[1] = new ESImageInfo("bulbRoundRealG_S.gif",true);
      info[2] = new ESImageInfo("bulbRoundRealV_S.gif",true);
      info[3] = new ESImageInfo("bulbRoundRealG_S.gif",true);
      }
     else
      {
      info[0] = new ESImageInfo("bulbRoundChemV.gif", true); // alter
      info[1] = new ESImageInfo("bulbRoundChemG.gif", true);
      info[2] = new ESImageInfo("bulbRoundChemV.gif", true);
      info[3] = new ESImageInfo("bulbRoundChemG.gif", true);
      }
     }
   else //not in socket
    if (parent.kind.equals("tall"))
     {
     if (parent.elementSights.indexOf(this)==0)
      {
      info[0] = new ESImageInfo("bulbTallRealVu.gif",true);
      info[1] = new ESImageInfo("bulbTallRealGr.gif",true);
      info[2] = new ESImageInfo("bulbTallRealVd.gif",true);
      info[3] = new ESImageInfo("bulbTallRealGl.gif",true);
      }
     else
      {
      info[0] = new ESImageInfo("bulbTallChemV.gif", true); // alter
      info[1] = new ESImageInfo("bulbTallChemG.gif" , true);
      info[2] = new ESImageInfo("bulbTallChemV.gif", true);
      info[3] = new ESImageInfo("bulbTallChemG.gif" , true);
      }
     }
    else
     {
     if (parent.elementSights.indexOf(this)==0)
      {
      info[0] = new ESImageInfo("bulbRoundRealVu.gif",true);
      info[1] = new ESImageInfo("bulbRoundRealGr.gif",true);
      info[2] = new ESImageInfo("bulbRoundRealVd.gif",true);
      info[3] = new ESImageInfo("bulbRoundRealGl.gif",true);
      }
     else
      {
      info[0] = new ESImageInfo("bulbRoundChemV.gif", true); // alter
      info[1] = new ESImageInfo("bulbRoundChemG.gif", true);
      info[2] = new ESImageInfo("bulbRoundChemV.gif", true);
      info[3] = new ESImageInfo("bulbRoundChemG.gif", true);
      }
     }

   return info;
   }

  //-------------------------------------------------------------------------

  protected Rectangle getRoughRect()
  // in run mode the rectangle also covers the light circle (at least 80x80)
   {
    // Outside run mode, or when the map-engine flag is set, the flag is cleared and the plain
    // rectangle is returned.
    if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun && is_getRoughRect_asked_by_mapEngine==false) // run mode
      {
       Rectangle r = super.getRoughRect();
       // Example: radius 55 adds a 110 by 110 square centred on the origin. Radius -1, or any
       // radius up to 40, adds the 80 by 80 square instead, so the run-mode area never drops below
       // it.
       if (radius != -1 && radius>40)
        r.add(new Rectangle(-radius,-radius,2*radius,2*radius));
       else
        r.add(new Rectangle(-40,-40,80,80));
       return r;
       }
      else
       {
       is_getRoughRect_asked_by_mapEngine = false;
       return super.getRoughRect();
       }
   }

  //-------------------------------------------------------------------------

  public void Initialize()
   {
   super.Initialize();

   // The light ovals are built before putOnScreen runs.
   createLightImages();

   if (!parent.isDefault())
    putOnScreen();
   }

  //-------------------------------------------------------------------------

  void makeLightImage(double _current)
  {
  ESRootElement rootElement = (ESRootElement) SimInfo.simulator.rootElement;
  // The current limit depends on the bulb kind and comes from the root element.
  double maxCurrent = parent.kind.equals("tall") ?
                      rootElement.maxCurrentTall.getValue() :
                      rootElement.maxCurrentRound.getValue();

 // Example: with maxCurrent 0.3 and a current of 0.45, fraction is 1.5, so the bulb is marked
 // broken and turns gray.
 double fraction = Math.abs(_current/maxCurrent); // 1 - 100%

  // A fraction of exactly 1 still lights the bulb; once the bulb is broken, every later call
  // leaves it gray.
  if (!parent.isBorned() && !(fraction>1))
    {
    double i   = Math.abs( _current);
    double r   =  parent.resistance.getValue();
    int c = getYellowness( i , r );
    // The blue channel falls as yellowness grows: c = 16 gives (255,255,239), and c = 255 gives
    // pure yellow.
    lightColor = new Color (255,255,255-c);
    }
  else
   {
   lightColor = Color.gray;
   if (!parent.isBorned()) parent.bornedBulb();
   }
 }
  // ------------------------
 private int getYellowness(double i, double r)
  {
   // Power is i²r. Example: i = 0.2 and r = 10 give p = 0.4, so brightness = 239 × 0.4 / 1.7 + 16
   // ≈ 72.2, returned as 72. It clamps at 255 once p reaches 1.7 and stays at least 16 when r ≥ 0.
   double p = i*i*r;
   double brightness = (MAX_BRIGHTNESS - MIN_BRIGHTNESS)* p / MAX_BRIGHTNESS_POWER + MIN_BRIGHTNESS;
   if (brightness > MAX_BRIGHTNESS) brightness = MAX_BRIGHTNESS;
   return (int)brightness;
  }

 //-------------------------------------------------------------------------

Image replaceWhiteWithTransparent(Image im, Component comp)
{
   return im;
}
  //-------------------------------------------------------------------------

  public void rfClock() throws Exception
   {

   // Only sight 0 tracks the current; sight 1 recomputes its circle directly in Show. A redraw is
   // requested on every tick even if nothing changed.
   if (parent.elementSights.indexOf(this)==0)
    if (Math.abs(parent.getCurrent(0)-oldCurrent)>1e-11)
     {
      oldCurrent = parent.getCurrent(0);
      makeLightImage( oldCurrent );
     }
   setRedrawFlag(true);
   }

   // ----------------------

   public void rfStartSimulation()
   {
        super.rfStartSimulation();
        // With oldCurrent at 0, the first tick with a nonzero current recolours the light. Radius
        // -1 keeps getRoughRect on the 80 by 80 default until Show draws a circle.
        oldCurrent = 0;
        radius  = -1;
   }

   // ----------------------

 public void rotate(double _affine_angle)          // rotate on screen
  {
   if (parent.elementSights.indexOf(this)==0)
    {
     // Radians are rounded to whole degrees and wrapped into 0 to 359, then a/90 picks the
     // quarter. Example: -π/2 gives -90, then 270, then index 3.
     int a = (int)Math.round(( _affine_angle * 180)/ Math.PI);
     if (a<0) a += 360;

     lightRect = defLightRects[a/90];
    }

    super.rotate(_affine_angle);
  }

  //-------------------------------------------------------------------------

   public void Show(Graphics gc)
   {
   // super.Show runs after these fills, so whatever it paints lands on top of them.
   if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) // run mode
        {
        if ( parent.elementSights.indexOf(this)==1 ) // brightness circle
         {
         // Example: current 0.2 gives i = 200. With i0 = 100 and r = 7.5, r0 = 0.015, so bright =
         // 40000 × 7.5 / (10000 × 0.015) / 10 = 200, and radius = round(1.5 × √200) = 21.
         double i = Math.abs( parent.getCurrent(0) * 1000 );
         double i0=  ((ESRootElement)SimInfo.simulator.rootElement).currentUnit.getValue();

         double r = ((ESResistance)parent).resistance.getValue();
         double r0= 1.5/ i0;

         double bright = i * i * r / (i0 * i0 * r0) / 10;
         // i is rescaled only after bright is computed, so the label shows current in multiples of
         // currentUnit (200 / 100 shows as 2.0).
         i = i / i0;

        radius = (int)Math.round( 1.5 * Math.sqrt(bright) );
        gc.setColor(Color.yellow);
        gc.fillOval(-radius,-radius,2*radius,2*radius);

        gc.setColor(Color.black);

         if ( parent.isBorned() )
           {
           String s = ((Resources)SimInfo).getResource("Broken");
           gc.drawString(s,10,-15);
           }
          else
           {
            if ( ((EcSimulator)SimInfo.simulator).electricEngine.isToShowBulbCN )
           {
           String s = ""+i;
           // Labels are cut to 4 characters, so 0.123456 shows as 0.12.
           if (s.length()>4) s = s.substring(0,4);
           gc.drawString(s,-32,-15);
           }

         if ( ((EcSimulator)SimInfo.simulator).electricEngine.isToShowBulbBright )
           {
           String s = ""+bright;
            if (s.length()>4) s = s.substring(0,4);
           gc.drawString(s,12,-15);
           }
         }
         }
         else // light
           {
             // The oval is skipped only for an intact bulb whose last recorded current magnitude
             // is not above minCurrent by more than 1e-11; a broken bulb always shows its gray
             // oval.
             if ( !parent.isBorned() && Math.abs(oldCurrent) - ((ESRootElement)SimInfo.simulator.rootElement).minCurrent<1e-11 ) {} // bulb is off
           else
                {
                gc.setColor(lightColor);
                gc.fillOval( lightRect.x,lightRect.y, lightRect.width,lightRect.height );
                }
            }
        }
   // In stop mode a broken bulb stays visible: sight 0 shows the gray oval and the other sight
   // shows the Broken label.
   if (parent.isBorned() && SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop) // edit mode
    {
     if (parent.elementSights.indexOf(this)==0)
      {
      gc.setColor(lightColor);
      gc.fillOval( lightRect.x,lightRect.y, lightRect.width,lightRect.height );
      }
     else // alter
      {
       gc.setColor(Color.black);
       String s = ((Resources)SimInfo).getResource("Broken");
       gc.drawString(s,10,-15);
      }
     }
   super.Show(gc);
   }

  //-------------------------------------------------------------------------

} // end of class ESBulbSight
