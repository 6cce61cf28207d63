/*
 * Shows a single image centred on the sight's origin and keeps four hot spots just outside its
 * corners. Initialize starts a sizing thread, then loads the image through a MediaTracker and
 * blocks until loading ends. The thread reads the image size, builds the centred rectangle, and
 * repeats hot-spot placement until checkHSPlacing finds all four spots 2 pixels beyond the
 * corners. It then sets m_disableHSPlace, which stops any further placement. adjustSizes,
 * getRoughRect and placeHotSpots synchronize on this object, so the rectangle is replaced and read
 * as a whole.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class PictureSight extends TResizableSight implements Runnable {
private boolean m_fAllLoaded;
protected int     m_width,  // размер картинки
                  m_height; //
protected Rectangle rect = new Rectangle(0,0,0,0);  // экранная область
String  m_fileName;
Image m_image;
/**
 * While true, placeHotSpots returns without moving anything; run clears it before placing and sets
 * it once placement checks out.
 */
protected boolean m_disableHSPlace = false;

   public PictureSight(TElementBase _parent, String fileName) {
      super(_parent);
      m_fileName = fileName;
   }

   protected     synchronized void           adjustSizes() { // Вызывается при загрузке образа - thread safe
                     // Centres the rectangle on the origin: a 100 by 60 image gives x = -50, y =
                     // -30. Odd sizes round toward zero, so a width of 101 also gives x = -50.
                     rect = new Rectangle(-m_width/2,
                                          -m_height/2,
                                          m_width,
                                          m_height);
   }

   /**
    * Expects hot spots 0 to 3 clockwise from the top-left, each 2 pixels outward on both axes; for
    * the 100 by 60 rectangle, spot 0 must be at (-52,-32) and spot 2 at (52,32).
    */
   protected boolean checkHSPlacing() {
     int sh = 2;
     Rectangle rr = getRoughRect();
     Point p = getHotSpot(0).getRefPoint();
     if( !(p.x==rr.x-sh && p.y==rr.y-sh))
     {
       return false;
     }
     p = getHotSpot(1).getRefPoint();
     if( !(p.x==rr.x+rr.width+sh && p.y==rr.y-sh))
     { return false;
     }
     p = getHotSpot(2).getRefPoint();
     if( !(p.x==rr.x+rr.width+sh && p.y==rr.y+rr.height+sh))
     { return false;
     }
     p = getHotSpot(3).getRefPoint();
     if( !(p.x==rr.x-sh && p.y==rr.y+rr.height+sh))
     { return false;
     }

     return true;
   }

   public     boolean         Contains(Point p) {
                     return rect.contains(p.x,p.y);
   }

   protected synchronized Rectangle getRoughRect() {
     return new Rectangle(rect.x,rect.y,rect.width,rect.height);
   }

   public      void            Initialize() {
                     super.Initialize();
                     if (parent.isDefault()) return;
                     putOnScreen();
                     // The thread starts before m_image is assigned, which is why run first waits
                     // for it to become non-null.
                     new Thread(this).start();
                     MediaTracker mt = new MediaTracker(SimInfo.applet);
                     m_image = SimInfo.getImage(m_fileName);
      mt.addImage(m_image,0);
      try
      {
        mt.waitForAll();
         // Records whether loading ended without error; it stays false if the wait is interrupted.
         m_fAllLoaded = !mt.isErrorAny();
      }
      catch (InterruptedException _e)
      {
          System.out.println("Image loading error");
      }
   }

      public      boolean         moveHotSpot(int index, Point mp) {
          return true;
   }

   protected synchronized void placeHotSpots() {
                     if (m_disableHSPlace) return;
                     int sh = 2;
                     Rectangle rr = getRoughRect();
                     getHotSpot(0).setRefPoint(rr.x-sh,rr.y-sh);
                     getHotSpot(1).setRefPoint(rr.x+rr.width+sh ,rr.y-sh);
                     getHotSpot(2).setRefPoint(rr.x + rr.width + sh ,rr.y+rr.height+sh);
                     getHotSpot(3).setRefPoint(rr.x - sh ,rr.y + rr.height + sh);
   }

   public void run() {
      while (m_image==null) {
         try { Thread.sleep(100); }
         catch (Exception e) { System.out.println("Exception in spm: " + e); }
      }
      while (true) {
         try {
            while (true) {
               m_width = m_image.getWidth(SimInfo.applet);
               m_height= m_image.getHeight(SimInfo.applet);
               // Only a zero width or height causes a 100 ms retry; any other value goes straight
               // to sizing.
               if ( (m_width == 0) || (m_height == 0) ) {
                  Thread.sleep(100);
               } else {
                  adjustSizes();
                  // Placement must be re-enabled first, because placeHotSpots does nothing while
                  // the flag is set.
                  m_disableHSPlace=false;
                  placeHotSpots();
                  // Повторять расстановку, пока точки не окажутся по углам образа.
                  boolean hotSpotsPlaced = checkHSPlacing();
                  // Retries every 100 ms until the check passes, with no limit on attempts.
                  while(!hotSpotsPlaced)
                  {
                     placeHotSpots();
                     hotSpotsPlaced = checkHSPlacing();
                     Thread.sleep(100);
                  }
                  // Freezing placement keeps the checked positions from then on.
                  m_disableHSPlace = true;
                  setRedrawFlag(true);
                  return;
               }
            }
         }
         catch(InterruptedException _e) {
            System.out.println("Exception in spm: " + _e);
         }
      }
   }

   protected     void            Show(Graphics g) {
      // Draws nothing until Initialize has assigned the image, and default elements never assign
      // it.
      if (m_image!=null) g.drawImage(m_image,rect.x, rect.y,SimInfo.applet);
   }

}
