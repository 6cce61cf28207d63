/*
 * A background thread that polls a MediaTracker every 100 ms until all its images are done. Each
 * time an image id from 0 to m_number-1 newly finishes, it sets that id's bit in the shared
 * BitSet. It then asks the sight to redraw, so the picture updates as pieces arrive.
 */
package com.ot.intcips.simulator.spm.common;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.TSightBase;

import java.awt.MediaTracker;
import java.util.BitSet;

class ImageLoadingTracer extends Thread {
  private BitSet m_loadFlags;
  private MediaTracker m_tracker;
  private TSightBase m_sight;
  private int m_number; // of images

  public ImageLoadingTracer(TSightBase _sight, MediaTracker _mt, BitSet _loadFlags, int _num) {
	m_loadFlags = _loadFlags;
	m_tracker   = _mt;
	m_sight     = _sight;
	m_number    = _num;
  }

  public void run() {
	try {
	  while (!m_tracker.checkAll()) {
		updateLoadVector();
		Thread.sleep(100);
	  }
	  // A final pass records any images that finished between the last poll and checkAll becoming
	  // true.
	  updateLoadVector();
	}
	catch(InterruptedException _e) {
      System.out.println("Exception in spm: "+_e);
      stop();
      System.out.println("thread stoped");
    }
  }
  
  /**
   * checkID(i, true) also starts loading an id that has not begun. Because the bit is checked
   * first, each id triggers only one redraw request.
   */
  private void updateLoadVector() {
    for (int i = 0; i < m_number; i++) {
      if (!m_loadFlags.get(i) && m_tracker.checkID(i, true))  {
        m_loadFlags.set(i);
        ((GEGraphObjectBase)m_sight).setRedrawFlag(true);
      }
    }
  }

}
