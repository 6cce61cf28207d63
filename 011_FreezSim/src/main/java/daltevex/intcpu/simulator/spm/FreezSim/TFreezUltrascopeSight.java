/*
 * Places a framed viewing window whose position comes from the simulator's shared ultrascope
 * reference point, with four yellow sockets along its bottom edge. The constructor sets the title
 * suffix from resources; fillSocketsVector creates sockets 0 to 3, which checkSocketHit then tests
 * after converting the point with globalPrepare. getVisibleArea and getGasRect both inset the
 * frame by the border width, the gas area by an extra radius as well.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectSocket;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeSight;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class TFreezUltrascopeSight extends TSpmUltrascopeSight {
  /**
   * Frame thickness in pixels, used as the inset on every side and as the socket height.
   */
  private int m_border_w = 15;

  public TFreezUltrascopeSight(TElementBase _parent, int x, int y) {
    super(_parent, 230, 150, 15, x, y);
    m_additionalTitle = ((Resources) ((TGraphObjectBase) this).SimInfo).getResource("(x_~6_millions)_1");
  }

  /**
   * Returns true if the point falls in any of the four sockets; it assumes fillSocketsVector has
   * added indices 0 to 3.
   */
  public boolean checkSocketHit(int x, int y) {
    Point pnt = new Point(x, y);
    ((TGraphObjectBase) this).globalPrepare(pnt);
    return ((TSpmSocketContainerSight) this).checkHitIntoSocket(pnt.x, pnt.y, 0) || ((TSpmSocketContainerSight) this).checkHitIntoSocket(pnt.x, pnt.y, 1) || ((TSpmSocketContainerSight) this).checkHitIntoSocket(pnt.x, pnt.y, 2) || ((TSpmSocketContainerSight) this).checkHitIntoSocket(pnt.x, pnt.y, 3);
  }

  /**
   * Sockets are 4 pixels wide and sit on the bottom border. If m_width is 230, their x values come
   * out as 23, 82 (82.8 truncated), 144 (144.9 truncated) and 207.
   */
  public void fillSocketsVector() {
    ((TSpmSocketContainerSight) this).addSocket(new TSpmRectSocket(m_width / 10, m_height - m_border_w, 4, m_border_w, Color.yellow));
    ((TSpmSocketContainerSight) this).addSocket(new TSpmRectSocket((int) (m_width * 3.6D / 10.0D), m_height - m_border_w, 4, m_border_w, Color.yellow));
    ((TSpmSocketContainerSight) this).addSocket(new TSpmRectSocket((int) (m_width * 6.3D / 10.0D), m_height - m_border_w, 4, m_border_w, Color.yellow));
    ((TSpmSocketContainerSight) this).addSocket(new TSpmRectSocket(m_width * 9 / 10, m_height - m_border_w, 4, m_border_w, Color.yellow));
  }

  protected Image getCurrentImage() {
    return null;
  }

  /**
   * Shrinks the visible area by _rad on each side. With width 230, border 15 and _rad 5, x is 20
   * and width is 230 - 30 - 10 = 190.
   */
  public Rectangle getGasRect(int _rad) {
    return new Rectangle(m_border_w + _rad, m_border_w + _rad, m_width - 2 * m_border_w - 2 * _rad, m_height - 2 * m_border_w - 2 * _rad);
  }

  /**
   * Hands back the simulator's own point object, so a caller that changes it moves the shared
   * reference point.
   */
  public Point getPosition() {
    return ((FreezSimulator) ((TGraphObjectBase) this).SimInfo.simulator).m_us_rfp;
  }

  public Rectangle getVisibleArea() {
    return new Rectangle(m_border_w, m_border_w, m_width - 2 * m_border_w, m_height - 2 * m_border_w);
  }

  public void Initialize() {
    super.Initialize();
    // Only a non-default parent puts the sight on screen and clears the loaded flag.
    if (!((TSightBase) this).parent.isDefault()) {
      ((GEGraphObjectBase) this).putOnScreen();
      m_fAllLoaded = false;
    } else {
      return;
    }
  }

  /**
   * The x and y arguments are ignored. The first call copies the simulator's reference point
   * before globalPrepare changes it in place, so the shared point is left untouched; m_isPlaced
   * makes any later call do nothing.
   */
  public void setRefPoint(int x, int y) {
    if (!super.m_isPlaced) {
      Point rfp = ((FreezSimulator) ((TGraphObjectBase) this).SimInfo.simulator).m_us_rfp;
      rfp = new Point(rfp.x, rfp.y);
      ((TGraphObjectBase) this).globalPrepare(rfp);
      super.setRefPoint(rfp.x, rfp.y);
      super.m_isPlaced = true;
    }
  }
}
