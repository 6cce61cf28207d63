/*
 * Draws one image, picked from a set, inside a screen rectangle anchored at the origin and sized
 * from the first image. Initialize loads every file through SimInfo and registers each one under
 * tracker ID 0. It then starts this object's run method on a new thread and blocks until the
 * tracker has finished. The thread polls the first image's width and height, then sizes the
 * rectangle, places hot spots and asks for a redraw. setCurrentImage switches which image Show
 * draws.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.BitSet;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

/***
 * Вариант PictureSight с несколькими изображениями, из которых показывается текущее.
 */
public class MultiplePictureSight extends  TResizableSight implements Runnable {

   private String[] m_fileNames;
   private Image[] m_images;
   protected BitSet m_fLoaded;
protected int
                m_width,
                m_height;
   protected      Rectangle rect = new Rectangle(0,0,0,0);  // экранная область
   /**
    * Created during construction after the base constructor has run, with SimInfo.applet as the
    * tracker's component.
    */
   protected      MediaTracker m_tracker = new MediaTracker(SimInfo.applet);
   private int m_curImageId=0;
   private Thread m_thread;

   public MultiplePictureSight(TElementBase _parent, String[] _fileNames) {
      super(_parent);
      // Copies the names element by element into a new array, so later changes to the caller's
      // array do not affect loading.
      m_fileNames = new String[_fileNames.length];
      for ( int i=0; i<_fileNames.length; i++ ) m_fileNames[i] = _fileNames[i];
      m_images = new Image[_fileNames.length];
      m_fLoaded = new BitSet(_fileNames.length);
   }

   public MultiplePictureSight(TElementBase _parent, String _fileName) {
      super(_parent);
      m_fileNames = new String[1];
      m_fileNames[0] = _fileName;
      m_images = new Image[1];
      m_fLoaded = new BitSet(1);
   }

   /**
    * The width and height come from run, so this gives a real rectangle only after run has read
    * positive sizes.
    */
   protected     void           adjustSizes() { // Вызывается при загрузке образа
                     rect = new Rectangle(0,
                                          0,
                                          m_width,
                                          m_height);
   }

   public     boolean         Contains(Point p) {
                     return rect.contains(p.x,p.y);
   }

   public void destroy() {
      // Stops the sizing thread if Initialize started one, before the base teardown runs.
      if(m_thread != null) { m_thread.stop(); }
      super.destroy();
   }

   protected Rectangle getRoughRect() {
      return new Rectangle(rect.x,rect.y,rect.width,rect.height);
   }

   public      void            Initialize() {
                     super.Initialize();
                     // Default elements skip screen placement, image loading and the sizing
                     // thread.
                     if (parent.isDefault()) return;
                     putOnScreen();
                     for ( int i=0; i<m_fileNames.length; i++ )
                     {
                        m_images[i] = SimInfo.getImage(m_fileNames[i]);
                        // All images share ID 0, so the tracker waits for the whole set together
                        // rather than for single images.
                        m_tracker.addImage(m_images[i],0);
                     }
                     m_thread = new Thread(this);
                     m_thread.start();
                     try
                     {
                        // Blocks the caller until every image finishes or fails; the sizing thread
                        // is already running, so sizing can happen during the wait.
                        m_tracker.waitForAll();
                     }
                     catch (InterruptedException _e)
                     {
                        System.out.println("Image loading error");
                     }
   }

      public      boolean         moveHotSpot(int index, Point mp) {
          return true;
   }

   public void run() {
      // Waits in 100 ms steps while the first image is still null.
      while (m_images[0]==null) {
         try { Thread.sleep(100); }
         catch (Exception e) {
            System.out.println("Exception in spm: " + e);
         }
      }
      // Ждём, пока станут известны размеры первого образа.
      while (true) {
         try {
            while (true) {
               m_width = m_images[0].getWidth(SimInfo.applet);
               m_height= m_images[0].getHeight(SimInfo.applet);
               // getWidth and getHeight return -1 while a size is unknown; if both are negative
               // the thread returns without sizing, leaving rect at 0 by 0. In any other case
               // without two positive values it sleeps 200 ms and reads again.
               if ( (m_width < 0)&&(m_height < 0) ) return;
               if ( (m_width > 0)&&(m_height > 0) )
               {
                  adjustSizes();
                  placeHotSpots();
                  setRedrawFlag(true);
                  return;
               };
               Thread.sleep(200);
            }
         }
         catch(InterruptedException _e) {
           // After an interruption the outer loop restarts the polling instead of ending the
           // thread.
           System.out.println("Exception in spm: " + _e);
         }
      }
   }

   public void setCurrentImage( int _id) {
      // Out-of-range IDs are ignored, so with three images only 0, 1 and 2 change the picture.
      if (_id >= m_images.length || _id<0) return;
      m_curImageId = _id;
      setRedrawFlag(true);
   }

   protected     void            Show(Graphics g) {
                     // Draws at rect's top-left corner, which adjustSizes keeps at (0,0).
                     g.drawImage(m_images[m_curImageId],rect.x, rect.y,SimInfo.applet);
   }

}
