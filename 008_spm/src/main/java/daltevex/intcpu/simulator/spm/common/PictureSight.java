/*
 * A sight showing one image centered on its origin. Initialize starts a sizing thread and then
 * loads the image, blocking until it is done. The thread waits for the image and its size, then
 * centers rect. It places four hot spots just outside the corners and repeats until checkHSPlacing
 * confirms them. Finally it sets m_disableHSPlace, so later placeHotSpots calls do nothing.
 */
package daltevex.intcpu.simulator.spm.common;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

public class PictureSight extends TResizableSight implements Runnable {
  String m_fileName;
  Image m_image;
  private boolean m_fAllLoaded;
  protected int m_width;
  protected int m_height;
  protected Rectangle rect = new Rectangle(0,0,0,0);
  protected boolean m_disableHSPlace = false;
	
	
  public PictureSight(TElementBase _parent, String fileName) {
    super(_parent);
    m_fileName = fileName; 
  }
	
  /**
   * Centers the box on the origin using integer halves. For example, 100 by 60 gives
   * (-50,-30,100,60), and a width of 101 still gives x = -50.
   */
  protected synchronized void adjustSizes(){
    // make corrections if necessary ...
    rect = new Rectangle(-m_width/2, -m_height/2, m_width, m_height);
  }
	
  /**
   * Expects hot spots 0 to 3 at the top-left, top-right, bottom-right and bottom-left corners,
   * each 2 pixels outside. For rect (-50,-30,100,60), that is (-52,-32), (52,-32), (52,32) and
   * (-52,32).
   */
  protected boolean checkHSPlacing(){
    int sh = 2;
    Point p;
    Rectangle rr = getRoughRect();
    p = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
    if( p.x != rr.x-sh || p.y != rr.y-sh){
      return false;
    }
    p = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
    if( p.x != rr.x +rr.width+sh || p.y != rr.y-sh){
      return false;
    }
    p = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
    if( p.x != rr.x+rr.width+sh || p.y != rr.y+rr.height+sh){
      return false;
    }
    p = ((TGraphObjectBase)getHotSpot(3)).getRefPoint();
    if( p.x != rr.x-sh || p.y != rr.y+rr.height+sh){
      return false;
    }
    return true;
  }
	
  public boolean Contains(Point p) {
    return rect.contains(p.x, p.y);
  }
	
  /**
   * Synchronized with adjustSizes, so the copy is never taken from a half-replaced rect.
   */
  protected synchronized Rectangle getRoughRect() {
    return new Rectangle(rect.x, rect.y, rect.width, rect.height);
  }
	
  public void Initialize() {
    super.Initialize();
    if(parent.isDefault()) {
      return;
    }
    ((GEGraphObjectBase)this).putOnScreen();
	// thread for image size adjustment is created
    new Thread(this).start();
	
    MediaTracker mt = new MediaTracker(((TGraphObjectBase)PictureSight.this).SimInfo.applet);
    m_image = ((TGraphObjectBase)PictureSight.this).SimInfo.getImage(m_fileName);
	mt.addImage(m_image, 0);
	// Waiting for image loading
	try {
	  mt.waitForAll();
	  m_fAllLoaded = !mt.isErrorAny();
    }
    catch (InterruptedException e) {
      System.out.println("Image loading error");
    }
  }
	
  public boolean moveHotSpot(int index, Point mp){
    return true;
  }
	
  /**
   * Once m_disableHSPlace is set, hot spots stay where the sizing thread left them.
   */
  protected synchronized void placeHotSpots(){
    if( m_disableHSPlace){
      return;
    }
    int sh = 2;
    Rectangle rr = getRoughRect();
    ((GEGraphObjectBase)getHotSpot(0)).setRefPoint(rr.x-sh,rr.y-sh);
    ((GEGraphObjectBase)getHotSpot(1)).setRefPoint(rr.x+rr.width+sh,rr.y-sh);
    ((GEGraphObjectBase)getHotSpot(2)).setRefPoint(rr.x+rr.width+sh,rr.y+rr.height+sh);
    ((GEGraphObjectBase)getHotSpot(3)).setRefPoint(rr.x-sh,rr.y+rr.height+sh);
  }
	
  public void run(){
    while(m_image == null){
      try{
        Thread.sleep(100);
      }
      catch(Exception e){
        System.out.println("Exception in spm: "+e);
      }
    }
    while(true){
      try{
        m_width = m_image.getWidth(((TGraphObjectBase)PictureSight.this).SimInfo.applet);
        m_height = m_image.getHeight(((TGraphObjectBase)PictureSight.this).SimInfo.applet);
        // Any nonzero width and height count as ready here.
        if(m_width != 0 && m_height != 0){
          adjustSizes();
          // Placement is re-enabled for this pass, in case the flag was already set.
          m_disableHSPlace = false;
          placeHotSpots();
          boolean hp = checkHSPlacing();
          // Places again every 100 ms until the reference points read back exactly as expected.
          while(!hp){
            placeHotSpots();
            hp = checkHSPlacing();
            Thread.sleep(100);
          }
          m_disableHSPlace = true;
          ((GEGraphObjectBase)this).setRedrawFlag(true);
          return;
        }
        else{
          Thread.sleep(100);
        }
      }
      catch(InterruptedException _e) {
        System.out.println("Exception in spm: "+_e);
      }
    }
  }
	
  protected void Show(Graphics g){
    g.drawImage(m_image, rect.x, rect.y, ((TGraphObjectBase)PictureSight.this).SimInfo.applet);
  }
}
