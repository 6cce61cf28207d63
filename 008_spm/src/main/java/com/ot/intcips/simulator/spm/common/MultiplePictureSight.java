/*
 * A sight that shows one of several images, chosen by index. Initialize fetches every file,
 * registers it with a shared MediaTracker and starts a sizing thread. It then blocks until the
 * tracker reports all images done. The thread waits for the first image's size, fits rect to it,
 * places hot spots and requests a redraw. Show always draws the current image at rect's corner,
 * and setCurrentImage switches the index.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TGraphObjectBase;
import com.ot.intcips.cs.TResizableSight;
import com.ot.intcips.cs.TSightBase;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.BitSet;

public class MultiplePictureSight extends TResizableSight implements Runnable {
  private String m_fileNames[];
  private Image m_images[];
  protected BitSet m_fLoaded;
  protected int m_width;
  protected int m_height;
  protected Rectangle rect = new Rectangle(0,0,0,0);
  /**
   * One tracker serves all images. Initialize registers each image under id 0, so waitForAll
   * treats them as one group.
   */
  protected MediaTracker m_tracker = new MediaTracker(((TGraphObjectBase)MultiplePictureSight.this).SimInfo.applet);
  private int m_curImageId = 0;
  private Thread m_thread;
  private ImageLoadingTracer m_loadTracer;
  private boolean m_fAllLoaded;

  public MultiplePictureSight(TElementBase _parent, String[] _fileNames) {
    super(_parent);
	// The names are copied into a fresh array, so later changes to the caller's array have no
	// effect here.
	m_fileNames = new String[_fileNames.length];
	for (int i = 0; i < _fileNames.length; i++) {
	  m_fileNames[i] = _fileNames[i];
	}
	m_images = new Image[_fileNames.length];
	// One bit per file, sized to the number of names.
	m_fLoaded = new BitSet(_fileNames.length);
  }

  /**
   * A single-file variant, with arrays and a bit set of length one.
   */
  public MultiplePictureSight(TElementBase _parent, String _fileName) {
    super(_parent);
	m_fileNames = new String[1];
	m_fileNames[0] = _fileName;
	m_images = new Image[1];
	m_fLoaded = new BitSet(1);
  }

  /**
   * Anchors rect at the origin with the first image's size. For example, 120 by 80 gives
   * (0,0,120,80).
   */
  protected void adjustSizes() {
    // make corrections if necessary ...
    rect = new Rectangle(0, 0, m_width, m_height);
  }
	
  /**
   * Until the sizing thread runs, rect is 0 by 0 and no point is contained.
   */
  public boolean Contains(Point p) {
    return rect.contains(p.x, p.y);
  }
	
  /**
   * The sizing thread is stopped only if Initialize got far enough to create it.
   */
  public void destroy() {
    if ( m_thread != null)  m_thread.stop();
    super.destroy();
  }

  /**
   * Returns a copy, so callers cannot change rect.
   */
  protected Rectangle getRoughRect() {
    return new Rectangle(rect.x, rect.y, rect.width, rect.height);
  }
	
  /**
   * A sight under a default parent returns early. It loads no images and starts no thread.
   */
  public void Initialize() {
    super.Initialize();
    if(parent.isDefault()){
      return;
    }
	((GEGraphObjectBase)MultiplePictureSight.this).putOnScreen();
	for (int i = 0; i < m_fileNames.length; i++) {
	  m_images[i] = ((TGraphObjectBase)MultiplePictureSight.this).SimInfo.getImage(m_fileNames[i]);
      m_tracker.addImage(m_images[i], 0);
    }
    // thread for image size adjustment is created
	m_thread = new Thread(this);
	m_thread.start();
    // Waiting for image loading
    try {
      // Blocks the caller until every image has finished or failed. m_fAllLoaded is true only if
      // no image reported an error.
      m_tracker.waitForAll();
      m_fAllLoaded = !m_tracker.isErrorAny();
    }
    catch (InterruptedException e) {
      // On interruption, m_fAllLoaded keeps its previous value.
      System.out.println("Image loading error");
    }
  }
	
  public boolean moveHotSpot(int index, Point mp){
    return true;
  }
	
  /**
   * Sizing depends only on image 0. The other images are drawn at the same corner at their own
   * sizes.
   */
  public void run(){
    while(m_images[0] == null){
      try{
        Thread.sleep(100);
      }
      catch(Exception e){
        System.out.println("Exception in spm: "+e);
      }
    }
    while(true){
      try{
        m_width = m_images[0].getWidth(((TGraphObjectBase)MultiplePictureSight.this).SimInfo.applet);
        m_height = m_images[0].getHeight(((TGraphObjectBase)MultiplePictureSight.this).SimInfo.applet);
        // Both negative with image 0 failed means the size is unavailable, and the thread gives up
        // without sizing. Otherwise the loop keeps waiting.
        if( (m_width < 0) && (m_height < 0)
            && ((((TGraphObjectBase)MultiplePictureSight.this).SimInfo.applet.checkImage(m_images[0], ((TGraphObjectBase)MultiplePictureSight.this).SimInfo.applet)
                 & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0)){
          return;
        } 
        // Only a positive width and height finish sizing. Otherwise the loop polls again every 200
        // ms.
        if( m_width > 0 && m_height > 0 ){
          adjustSizes();
          placeHotSpots();
          ((GEGraphObjectBase)this).setRedrawFlag(true);
          return;
        }
        else{
          Thread.sleep(200);
        }
      }
      catch(InterruptedException _e) {
        System.out.println("Exception in spm: "+_e);
      }
    }
  }

  /**
   * Ids out of range are ignored. With three images, 3 or -1 leaves the current image unchanged.
   */
  public void setCurrentImage(int _id) {
    if ((_id >= m_images.length) || (_id < 0)) return;
    m_curImageId = _id;
	((GEGraphObjectBase)MultiplePictureSight.this).setRedrawFlag(true);
  }
	
  /**
   * The applet acts as the image observer, so repaints follow as image data arrives.
   */
  protected void Show(Graphics g){
    g.drawImage(m_images[m_curImageId], rect.x, rect.y, ((TGraphObjectBase)MultiplePictureSight.this).SimInfo.applet);
  }


}
