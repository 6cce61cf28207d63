/*
 * Draws the display picture centred on the origin, with the parent's value in yellow on top. The
 * picture loads synchronously in Initialize, and Show draws nothing unless it loaded without
 * errors.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

public class TIgMeterDisplaySight extends TResizableSight
{ private Image  m_meter_img;
  /**
   * Bounds use this fixed 50x43 size; drawImage is given no size, so the picture appears at its
   * own size.
   */
  private int    m_width=50;
  private int    m_height=43;

  public TIgMeterDisplaySight( TElementBase _parent )
  { super(_parent);
  }

  public boolean Contains(Point point)
  { return getRoughRect().contains(point.x,point.y);
  }

  /**
   * Stays false after a load error or an interrupt, which hides the display entirely.
   */
  boolean m_fAllLoaded;

  protected Rectangle getMaxSightRect()
  { return getRoughRect();
  }

  protected Rectangle getMinSightRect()
  { return getRoughRect();
  }

  protected Rectangle getRoughRect()
  { return new Rectangle(-m_width/2,-m_height/2,m_width,m_height);
  }

  public void Initialize()
  { super.Initialize();
    MediaTracker mt=new MediaTracker(SimInfo.applet);
    // The file name is resolved relative to the applet's document base.
    m_meter_img=SimInfo.applet.getImage(SimInfo.applet.getDocumentBase(),((TIgMeterDisplay)parent).fileName);
    mt.addImage(m_meter_img,0);
    try
    { mt.waitForAll();
      m_fAllLoaded=!(mt.isErrorAny());
    }
    catch(InterruptedException _e)
    { System.out.println("Image loading error");
    }
  }

  protected void Show( Graphics gc )
  { if(m_fAllLoaded)
    { gc.drawImage( m_meter_img,-m_width/2,-m_height/2,null );
      gc.setColor(Color.yellow);
      // The text baseline sits on the centre line, starting 15 pixels left of centre.
      gc.drawString(((TIgMeterDisplay)parent).m_value,-15,0);
    }
   }
}
